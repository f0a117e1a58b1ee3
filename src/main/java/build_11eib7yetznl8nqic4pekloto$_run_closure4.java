import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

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

public final class build_11eib7yetznl8nqic4pekloto$_run_closure4 extends Closure implements GeneratedClosure, ScriptOrigin, InstrumentableClosure {
    private static final String originalClassName = "_BuildScript_$_run_closure4";
    private static final String signature = "185aaa4a107b677864ab4d164fede642";
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    private boolean $isEffectivelyInstrumented;

    public String getOriginalClassName() { return originalClassName; }

    public String getContentHash() { return signature; }

    public build_11eib7yetznl8nqic4pekloto$_run_closure4(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall$original(Object it) throws Throwable {
        CallSite[] __$callSiteArray = $getCallSiteArray();
        return __$callSiteArray[0].callCurrent(this, new build_11eib7yetznl8nqic4pekloto$_run_closure4$_closure13(this, this.getThisObject()));
    }

    public Object doCall(Object it) throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);
        try {
            return this.doCall$original(it);
        } finally {
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }
    }

    @Generated
    public Object doCall$original() throws Throwable {
        $getCallSiteArray();
        return this.doCall(null);
    }

    public Object doCall() throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);
        try {
            return this.doCall$original();
        } finally {
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != build_11eib7yetznl8nqic4pekloto$_run_closure4.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = build_11eib7yetznl8nqic4pekloto$_run_closure4.$staticClassInfo;

            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                build_11eib7yetznl8nqic4pekloto$_run_closure4.$staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void fillCallSiteNames(String[] array) {
        array[0] = "configuration";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(build_11eib7yetznl8nqic4pekloto$_run_closure4.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array; SoftReference reference = build_11eib7yetznl8nqic4pekloto$_run_closure4.$callSiteArray;

        if (reference == null || ((array = (CallSiteArray) reference.get()) == null)) {
            array = build_11eib7yetznl8nqic4pekloto$_run_closure4.$instrumentedCallSiteArray();
            build_11eib7yetznl8nqic4pekloto$_run_closure4.$callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray instance = $createCallSiteArray();
        Instrumented.groovyCallSites(instance);
        return instance;
    }

    @Override
    public void setDelegate(Object delegate) {
        InstrumentedGroovyMetaClassHelper.addInvocationHooksInClosureDispatchObject(delegate, $isEffectivelyInstrumented);
        super.setDelegate(delegate);
    }

    @Override
    public void makeEffectivelyInstrumented() {
        this.$isEffectivelyInstrumented = true;
        InstrumentedGroovyMetaClassHelper.addInvocationHooksToEffectivelyInstrumentClosure(this);
    }
}
