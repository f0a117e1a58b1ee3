/*
 * Runs the build script body: run() resolves four dynamic call sites by name and uses them to hand
 * one closure each to configurations.all, jooq and publishing, in that order. The call-site array
 * is built lazily on first use and instrumented before it is stored. It is kept only through a
 * SoftReference, so it is rebuilt whenever the garbage collector has cleared it. The metaclass
 * lookup caches ClassInfo in a static field, but only for this exact class.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

/**
 * The build script itself. Its owner chain holds every closure: run() hands them to the project's
 * configurations, jooq and publishing blocks.
 */
public class build_11eib7yetznl8nqic4pekloto extends ProjectScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private static final String signature = "eaaf248420e5367b75a497386d2b6b9a";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;

    public String getOriginalClassName() { return originalClassName; }

    public String getContentHash() { return signature; }

    public build_11eib7yetznl8nqic4pekloto() {
        // Building the call-site array here means run() normally finds it already instrumented and
        // cached.
        $getCallSiteArray();
    }

    /**
     * Both closures get this script as owner and as this-object. The result of the publishing call
     * is what run() returns.
     */
    public Object run() {
        CallSite[] __$callSiteArray = $getCallSiteArray();
        try {
            // configurations.all { ... }
            __$callSiteArray[0].call(__$callSiteArray[1].callGroovyObjectGetProperty(this), new ConfigurationClosure(this, this));
            // jooq { ... }
            __$callSiteArray[2].callCurrent(this, new build_11eib7yetznl8nqic4pekloto$_run_closure4(this, this));
            // publishing { ... }
            return __$callSiteArray[3].callCurrent(this, new PublishingClosure(this, this));
        } catch (Throwable throwable) {
            // run() declares no checked exceptions, so any Throwable from the three calls, checked
            // ones included, leaves as an unchecked exception.
            throw UncheckedException.throwAsUncheckedException(throwable);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass takes the uncached path, so the static ClassInfo never holds another class's
        // metaclass.
        if (this.getClass() != build_11eib7yetznl8nqic4pekloto.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = build_11eib7yetznl8nqic4pekloto.$staticClassInfo;

            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                build_11eib7yetznl8nqic4pekloto.$staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void fillCallSiteNames(String[] array) {
        // Indexes must match their use in run(): 1 reads the configurations property and 0 calls
        // all on it. The array size of 4 must cover index 3.
        array[0] = "all";
        array[1] = "configurations";
        array[2] = "jooq";
        array[3] = "publishing";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        fillCallSiteNames(names);
        return new CallSiteArray(build_11eib7yetznl8nqic4pekloto.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array; SoftReference reference = build_11eib7yetznl8nqic4pekloto.$callSiteArray;

        // The cache is empty either when it was never built or when its soft referent was cleared.
        // Both cases rebuild and re-instrument the array.
        if (reference == null || ((array = (CallSiteArray) reference.get()) == null)) {
            array = build_11eib7yetznl8nqic4pekloto.$instrumentedCallSiteArray();
            build_11eib7yetznl8nqic4pekloto.$callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray instance = $createCallSiteArray();
        // Sites are instrumented before the array is published to the static field, so no caller
        // sees uninstrumented sites.
        Instrumented.groovyCallSites(instance);
        return instance;
    }
}
