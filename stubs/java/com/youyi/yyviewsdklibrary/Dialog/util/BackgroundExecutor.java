// Stand-in for the youyi yyviewsdklibrary BackgroundExecutor: one background thread (a single-thread
// executor) that runs the tasks in the order they were given.
package com.youyi.yyviewsdklibrary.Dialog.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
