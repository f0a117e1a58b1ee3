/*
 * Calls "preferProjectModules" with no arguments on the object passed to it and returns that
 * call's result. ConfigurationClosure creates it and passes it to "resolutionStrategy". Like its
 * caller, it reaches the method through a lazily built, soft-referenced and instrumented call-site
 * array, and it wraps doCall$original between enter and leave calls on InstrumentedClosuresHelper.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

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

public final class ResolutionStrategyClosure extends Closure implements GeneratedClosure, ScriptOrigin, InstrumentableClosure {
    private static final String __originalClassName = "_BuildScript_$_run_closure2$_closure12";
    private static final String __signature = "dc7bf23156af6da87c54ca62a10f05e7";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Shared by all instances; it may be cleared under memory pressure, and the next call to
     * $getCallSiteArray then rebuilds it.
     */
    private static SoftReference callSiteArray;
    /**
     * Set only by makeEffectivelyInstrumented and read by setDelegate.
     */
    private boolean isEffectivelyInstrumented;

    public String getOriginalClassName() {
        return __originalClassName;
    }

    public String getContentHash() {
        return __signature;
    }

    public ResolutionStrategyClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        // Fills the call-site cache at construction so that doCall normally finds it already
        // built.
        $getCallSiteArray();
    }

    public Object doCall$original(Object resolutionStrategy) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Site 0 is "preferProjectModules"; the argument is the receiver and no further arguments
        // are passed.
        return sites[0].call(resolutionStrategy);
    }

    public Object doCall(Object it) throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);

        Object result;
        try {
            result = this.doCall$original(it);
        } finally {
            // In finally, so the leave call happens even when the dispatched call throws.
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }

        return result;
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ResolutionStrategyClosure.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = staticClassInfo;
            if (info == null) {
                // Lookup is cached in the static field; on later calls it is skipped.
                info = (staticClassInfo = ClassInfo.getClassInfo(this.getClass()));
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteNames(String[] names) {
        names[0] = "preferProjectModules";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[1];
        $createCallSiteNames(names);
        return new CallSiteArray(ResolutionStrategyClosure.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds when the array was never created or the garbage collector has cleared it.
        if (callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = $instrumentedCallSiteArray();
            callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // Instrumentation is applied before the array is published through the soft reference.
        Instrumented.groovyCallSites(array);
        return array;
    }

    public void setDelegate(Object delegate) {
        // The delegate gets hooks using the flag's value at this moment, before the superclass
        // stores it.
        InstrumentedGroovyMetaClassHelper.addInvocationHooksInClosureDispatchObject(delegate, this.isEffectivelyInstrumented);
        super.setDelegate(delegate);
    }

    public void makeEffectivelyInstrumented() {
        this.isEffectivelyInstrumented = true;
        InstrumentedGroovyMetaClassHelper.addInvocationHooksToEffectivelyInstrumentClosure(this);
    }
}
