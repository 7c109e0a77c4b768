package com.valsanor.exceledu;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app: Robolectric only runs inside its JUnit runner, so main() hands the launch to JUnitCore.
 * Usage (README): mvn -q test-compile exec:exec@run-app
 */
public final class RunApp {

    private RunApp() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
