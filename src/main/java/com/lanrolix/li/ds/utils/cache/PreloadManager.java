/*
 * Keeps one shared manager whose tasks map each video URL to an OkHttp download, in insertion
 * order. A download writes to a .part file, and only a fetch whose call is still current is
 * renamed to its cache name, where isPreloaded looks. All task state is guarded by the manager's
 * lock, which the network callbacks also take.
 */
package com.lanrolix.li.ds.utils.cache;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the videos of the pages near the playing one into a cache folder in the background, so
 * that they play from the device. Fetching holds while the pager moves and goes on, in the
 * direction of travel, once it settles.
 */
public class PreloadManager {
    private static PreloadManager instance;

    private final File cacheDir;
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private boolean preloading = true;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        // A new manager replaces the old one when the cache folder has been deleted, for example
        // by clearing the app's cache, so that mkdirs runs again. The old manager's tasks are not
        // carried over.
        if (instance == null || !instance.cacheDir.exists()) {
            // The application context is kept, so the long-lived instance holds no activity.
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // A null URL, an already cached URL or an already queued URL is ignored, so repeated calls
        // for the same page add only one task.
        if (url == null || isPreloaded(url) || tasks.containsKey(url)) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        // While preloading is paused, the task is only queued; resumePreload starts it later if it
        // lies ahead.
        if (preloading) {
            task.start();
        }
    }

    public synchronized void removePreloadTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    /** Stops the fetches on the side the pager is moving to, behind the playing position. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        preloading = false;
        for (Task task : tasks.values()) {
            // Scrolling forward (false) cancels tasks at or before position; scrolling in reverse
            // cancels tasks at or after it. For example, going forward at 5 stops the tasks for 3
            // and 5, while 6 and 7 keep running. Cancelled tasks stay in the map.
            if (isReverseScroll ? task.position >= position : task.position <= position) {
                task.cancel();
            }
        }
    }

    /** Goes on with the fetches ahead of the playing position, in the direction of travel. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        preloading = true;
        for (Task task : new ArrayList<>(tasks.values())) {
            // Only tasks strictly ahead restart: going forward at 5 starts 6 and 7 but not 5.
            // start does nothing for a task that is already running or already cached.
            if (isReverseScroll ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    /** The cached copy once it is complete, else the URL itself. */
    public synchronized String getPlayUrl(String url) {
        Task task = tasks.get(url);
        // An unfinished fetch for the URL about to play is cancelled, and the URL itself is
        // returned. The task stays in the map with no call.
        if (task != null && !isPreloaded(url)) {
            task.cancel();
        }
        return isPreloaded(url) ? cacheFile(url).getAbsolutePath() : url;
    }

    public boolean isPreloaded(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        // The file name is the URL's hashCode in hex. For example, hash 255 gives ff.mp4, and hash
        // -1 gives ffffffff.mp4.
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private final class Task implements Callback {
        final String url;
        final int position;
        /**
         * call holds the running download and is null when there is none. It also serves as the
         * token that lets callbacks of a cancelled call be recognised and ignored.
         */
        private Call call;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            // Enqueues only when no call is running and the file is not yet cached.
            if (call == null && !isPreloaded(url)) {
                call = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
                call.enqueue(this);
            }
        }

        void cancel() {
            if (call != null) {
                call.cancel();
                // Clearing call makes a late callback of the cancelled request see a mismatch, and
                // lets start enqueue a fresh request.
                call = null;
            }
        }

        @Override
        public void onFailure(Call failed, IOException e) {
            // Takes the manager's lock because start and cancel change call under the same lock.
            synchronized (PreloadManager.this) {
                // Only the current call is cleared, so a failure of an older, cancelled call does
                // not wipe a newer one. The task stays queued for a later start.
                if (call == failed) {
                    call = null;
                }
            }
        }

        @Override
        public void onResponse(Call done, Response response) throws IOException {
            // The download goes to a .part file beside the final one, so isPreloaded, which checks
            // only the final name, never sees a half-written video.
            File part = new File(cacheDir, cacheFile(url).getName() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                // A non-success reply is thrown inside the try, so its part file is deleted on the
                // same path as a read error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                part.delete();
                // Shares failure handling with onFailure, which clears call only if it is still
                // current.
                onFailure(done, e);
                return;
            }
            synchronized (PreloadManager.this) {
                // Only a still-current call is moved into the cache and removes its task. A call
                // cancelled in the meantime, for example by getPlayUrl or pausePreload, discards
                // its part file.
                if (call == done) {
                    part.renameTo(cacheFile(url));
                    tasks.remove(url);
                } else {
                    part.delete();
                }
            }
        }
    }
}
