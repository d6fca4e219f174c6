package com.valnevio.ads;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as each app start is a process of its own: the ads SDK keeps its state
 * process-wide (its instance and context, settings, network client, click counts), which a shared sandbox would carry
 * from one test into the next.
 */
public class AppProcessRunner extends RobolectricTestRunner {
    /**
     * Called by JUnit with the class under test; Robolectric reads that class's configuration once
     * here.
     */
    public AppProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Called once for each test method. Class name, "#" and method name are unique to each method,
     * so no two methods in a run share a configuration.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A name of no class, which only makes this test's configuration (and so its sandbox) differ from the others'.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }
}
