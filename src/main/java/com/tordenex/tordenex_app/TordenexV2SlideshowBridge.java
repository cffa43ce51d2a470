/*
 * Registers the "com.tordenex.app/v2-slideshow" channel. The channel serves only "saveSlides" and
 * answers any other method with notImplemented. For a non-empty list argument, the handler starts
 * a Job on a new thread. The Job writes each element as slide-N.png, numbering from 1, then posts
 * itself together with the pending Result to the main looper. There completeJob answers either
 * with the list of absolute paths or with a save_failed error. Nothing is answered until that post
 * runs.
 */
package com.tordenex.tordenex_app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaskDispatcher;

/**
 * Saves the slides Dart rendered as PNG files in a new cache folder. The writing runs off the main
 * thread; the answer is given on the main thread through TaskDispatcher kind 27.
 */
public final class TordenexV2SlideshowBridge {
    public static final TordenexV2SlideshowBridge INSTANCE = new TordenexV2SlideshowBridge();

    private TordenexV2SlideshowBridge() {
    }

    public void register(Activity activity, BinaryMessenger messenger) {
        new MethodChannel(messenger, "com.tordenex.app/v2-slideshow").setMethodCallHandler((call, result) -> {
            if (!"saveSlides".equals(call.method)) {
                result.notImplemented();
                return;
            }
            // Any argument that is not a List, including null, is treated like an empty list and
            // rejected at once with invalid_arguments, before any thread starts.
            List<?> slides = call.arguments instanceof List ? (List<?>) call.arguments : null;
            if (slides == null || slides.isEmpty()) {
                result.error("invalid_arguments", "saveSlides needs a non-empty list of PNG bytes.", null);
                return;
            }
            // The cache directory is read here on the handler's thread, and the list is copied
            // into a new ArrayList before the worker sees it.
            new Thread(new Job(activity.getCacheDir(), new ArrayList<>(slides), result)).start();
        });
    }

    /** Runs on the main thread once the job has finished writing. */
    public static void completeJob(MethodChannel.Result result, Job job) {
        // A recorded failure wins even if some files were already written. The details carry the
        // exception's string form.
        if (job.failure != null) {
            result.error("save_failed", "The slides could not be saved.", String.valueOf(job.failure));
        } else {
            result.success(job.paths);
        }
    }

    public static final class Job implements Runnable {
        private final File cacheDir;
        private final List<?> slides;
        private final MethodChannel.Result result;
        /**
         * Filled by the worker thread in slide order and read by completeJob after the post. The
         * index of each path matches the slide's index in the argument list.
         */
        private final List<String> paths = new ArrayList<>();
        private Exception failure;

        Job(File cacheDir, List<?> slides, MethodChannel.Result result) {
            this.cacheDir = cacheDir;
            this.slides = slides;
            this.result = result;
        }

        @Override
        public void run() {
            try {
                // A fresh folder with a generated suffix is created per call, so two saves never
                // share or overwrite each other's files.
                File folder = Files.createTempDirectory(cacheDir.toPath(), "v2-slideshow-").toFile();
                for (int i = 0; i < slides.size(); i++) {
                    File file = new File(folder, "slide-" + (i + 1) + ".png");
                    try (OutputStream out = new FileOutputStream(file)) {
                        // An element that is not a byte array throws here. For example, [bytes,
                        // "not bytes"] writes slide-1.png, then fails on the second element and
                        // ends with save_failed.
                        out.write((byte[]) slides.get(i));
                    }
                    paths.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                failure = e;
            }
            // Reached on success and on failure alike, so every accepted call gets exactly one
            // answer.
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(27, result, this));
        }
    }
}
