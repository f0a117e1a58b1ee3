/*
 * Configures the object passed to it: calls "exclude" on it twice, first with a map of group
 * "log4j" and then with a map of group "commons-logging", then calls "resolutionStrategy" on it
 * with a new ResolutionStrategyClosure and returns that call's result. These calls go through one
 * Groovy call-site array per class, built lazily, held by a soft reference and passed through
 * Instrumented.groovyCallSites before use. doCall brackets the work of doCall$original with the
 * enter and leave calls of InstrumentedClosuresHelper. makeEffectivelyInstrumented sets a flag
 * that every later setDelegate call passes on when it adds invocation hooks to the new delegate.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.InstrumentableClosure;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.classpath.InstrumentedClosuresHelper;
import org.gradle.internal.classpath.InstrumentedGroovyMetaClassHelper;
import org.gradle.internal.scripts.ScriptOrigin;

public final class ConfigurationClosure extends Closure implements GeneratedClosure, ScriptOrigin, InstrumentableClosure {
    private static final String __originalClassName = "_BuildScript_$_run_closure2";
    private static final String __signature = "cdbeb599c6e512561615320f0bb70dbc";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Static, so all instances share one call-site array; the soft reference lets the garbage
     * collector clear it, after which $getCallSiteArray builds a new one.
     */
    private static SoftReference callSiteArray;
    /**
     * Stays false until makeEffectivelyInstrumented runs; setDelegate reads it each time it is
     * called.
     */
    private boolean isEffectivelyInstrumented;

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public ConfigurationClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Builds the call-site array here, so the first doCall finds it ready unless the soft
        // reference is cleared in between.
        $getCallSiteArray();
    }

    public Object doCall$original(Object configuration) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        Map log4jExclude = ScriptBytecodeAdapter.createMap(new Object[]{"group", "log4j"});
        // Site indexes must match the names in $createCallSiteNames: 0 and 1 are "exclude", 2 is
        // "resolutionStrategy".
        sites[0].call(configuration, log4jExclude);
        Map commonsLoggingExclude = ScriptBytecodeAdapter.createMap(new Object[]{"group", "commons-logging"});
        sites[1].call(configuration, commonsLoggingExclude);
        // The nested closure gets this closure as its owner and shares its thisObject.
        return sites[2].call(configuration, new ResolutionStrategyClosure(this, this.getThisObject()));
    }

    public Object doCall(Object it) throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);

        Object result;
        try {
            result = this.doCall$original(it);
        } finally {
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }

        return result;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ConfigurationClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            // For this exact class, ClassInfo is looked up once and then reused from the static
            // field.
            ClassInfo info = staticClassInfo;
            if (info == null) {
                info = (staticClassInfo = ClassInfo.getClassInfo(this.getClass()));
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteNames(String[] names) {
        names[0] = "exclude";
        names[1] = "exclude";
        names[2] = "resolutionStrategy";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteNames(names);
        return new CallSiteArray(ConfigurationClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Covers two cases: the array was never built, or the garbage collector cleared the soft
        // reference.
        if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = $instrumentedCallSiteArray();
            callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // The call sites are instrumented before the array is stored in the soft reference, so no
        // caller receives an uninstrumented array.
        Instrumented.groovyCallSites(array);
        return array;
    }

    public void setDelegate(Object delegate) {
        // Hooks are added before the delegate is stored, using the flag's current value; a
        // delegate set before makeEffectivelyInstrumented ran was passed false.
        InstrumentedGroovyMetaClassHelper.addInvocationHooksInClosureDispatchObject(delegate, this.isEffectivelyInstrumented);
        super.setDelegate(delegate);
    }

    public void makeEffectivelyInstrumented() {
        this.isEffectivelyInstrumented = true;
        InstrumentedGroovyMetaClassHelper.addInvocationHooksToEffectivelyInstrumentClosure(this);
    }
}
