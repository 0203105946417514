/*
 * Plays a list of FindInfo items through one static MediaPlayer, feeding it the proxy URL that
 * HttpProxyCacheServer builds for each item's content and forwarding the proxy's cache percentages
 * to an OnCacheListener. The four-argument constructor loads the first source and installs the
 * completion listener. setUrl, nextMusic and preMusic each reset the player, load another item and
 * update the static fields that describe the current track. Playback ends through stopMp, which
 * the setTime countdown, a PAUSE_ACTION broadcast scheduled by timing, or the completion listener
 * can reach. PlayFinishEvent on EventBus reports both track changes and ends.
 */
package com.bm.baoma.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bm.baoma.App;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends Service implements CacheListener{
    public static long time;
    /**
     * Playlist that musicIndex points into; it is empty in a new instance until setUrl or setUrls
     * supplies one, and the completion listener reads its size to decide whether a next track
     * exists.
     */
    List<FindInfo> urls = new ArrayList<>();
    /**
     * Static, so every instance of this class drives the same player; onDestroy releases it and
     * puts a fresh one in its place.
     */
    public static MediaPlayer mp = new MediaPlayer();
    /**
     * This is 1 while a setTime countdown or the "play to end of chapter" timer runs and 2
     * otherwise. The completion listener only moves to the next track when it is 2.
     */
    public static int status = 2;
    /**
     * Stays -1 until a track has been loaded; nextMusic and preMusic take the current index as
     * their argument and step one away from it.
     */
    private int musicIndex = -1;//指定当前position
    public final IBinder binder = new MyBinder();
    /**
     * Static so that a setTime call on any instance interrupts the countdown thread started before
     * it.
     */
    private static Thread task;
    /**
     * Milliseconds left in the setTime countdown, lowered by 1000 each tick; set to -1 once the
     * countdown has stopped playback.
     */
    public static long allTime = 0 ;
    /**
     * Keeps the countdown loop running; setTime sets it to true and expiry sets it to false, which
     * also ends the loop.
     */
    public static boolean isOpen = true;
    public final Timer timer = new Timer();
    public Handler handler = new Handler();
    private static boolean isReset;
    /**
     * Current track details, written when a track is loaded so that other classes can read them
     * without a reference to the service.
     */
    public static FindInfo findInfo;
    public static String title,id,modeID,urlList;
    public static int curPosition;


    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }


        /**
         * Broadcast action scheduled by timing; the receiver registered in onCreate answers it by
         * stopping playback.
         */
        public static final String PAUSE_ACTION = "com.bm.baoma.pause";
        public static final String CMDNAME = "command";


    private OnCacheListener onCacheListener;
    /**
     * Set only by the four-argument constructor; setUrl, nextMusic and preMusic use it, so they
     * need an instance built that way.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Original content URL of the current track, not the proxy URL; kept so its cache listener can
     * be unregistered before the next track replaces it.
     */
    public String url = null;
    /**
     * Also set only by the four-argument constructor; timing and checkCachedState depend on it.
     */
    private Context mContext;

    public MusicService() {

    }

    public MusicService(Context context, OnCacheListener cacheListener, String uri, int posion) {
        this.mContext = context;
        this.url = uri;
        this.onCacheListener = cacheListener;
        try {
            // Runs after url is assigned because it asks the proxy whether that URL is already
            // fully cached.
            checkCachedState();
            proxy = App.getProxy(mContext);
            if (uri !=null) {
                // Registered before the proxy URL is built so that progress for this URL reaches
                // onCacheAvailable.
                proxy. registerCacheListener(this, uri);
                final String proxyUrl = proxy. getProxyUrl(uri);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setDataSource(proxyUrl);
                // prepare blocks until the player is ready; playback is not started here, so
                // playOrPause is what first starts it.
                mp.prepare(); // 准备播放器
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Example: with three items and musicIndex 1, nextMusic(1) loads index 2
                        // and the event carries 2, since musicIndex has already moved by then; at
                        // index 2 the else branch runs instead.
                        if (status == 2&& musicIndex < urls.size()-1){
                            Log.d("aaaaaF3","播放完成了");
                            nextMusic(musicIndex);
                            EventBus.getDefault().post(new PlayFinishEvent(musicIndex));
                        } else if (status == 1 && !isOpen) {
                            // The "play to end of chapter" timer (status 1 with no countdown
                            // running) ends with this track, as setTime's timers end.
                            stopMp();
                        } else {
                            // Last track reached, or a setTime countdown still running: the player
                            // is not advanced, and subscribers get the finished form of the event.
                            EventBus.getDefault().post(new PlayFinishEvent(true));
                        }
                    }
                });

                // Assigned only after the source has been prepared, so an exception above leaves
                // the previous track details in place.
                musicIndex = posion;
                curPosition = musicIndex;
                id = urls.get(musicIndex).getId();
                title = urls.get(musicIndex).getMain_title();
                findInfo = urls.get(posion);

            }
        } catch (Exception e) {
            Log.d("hint", "can't get to the song");
            e.printStackTrace();
        }
    }

    /**
     * Called by the proxy as the file for a registered URL downloads; the percentage is passed on
     * unchanged.
     */
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (onCacheListener != null) {
            onCacheListener.getCacheProgress(percentsAvailable);
        }
    }

@Override
public void onCreate() {
    super.onCreate();

    final IntentFilter commandFilter = new IntentFilter();
    commandFilter.addAction(PAUSE_ACTION);
    registerReceiver(mIntentReceiver, commandFilter);

}
    /**
     * Replaces the playlist and loads the item at position. The old URL's cache listener is
     * removed first because url is overwritten just below, and reset returns the player to the
     * idle state in which setDataSource is accepted.
     */
    public void setUrl(List<FindInfo> urls, int position){
        this.urls = urls;
        if (url != null) {
            proxy.unregisterCacheListener(this, url);
        }
        url= urls.get(position).getF_content();
        mp.reset();
        try {
            proxy.registerCacheListener(this, url);
            final String proxyUrl = proxy. getProxyUrl(url);
            mp.setDataSource(proxyUrl);
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp.start();
                }
            });
            // Only musicIndex and findInfo change here; id, title and curPosition keep their
            // earlier values, and an IOException leaves all of them as they were.
            musicIndex = position;
            findInfo = urls.get(position);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * clear empties the list object held until now before the reference is swapped, so any other
     * holder of that old list sees it emptied.
     */
    public void setUrls(List<FindInfo> uri){
        urls.clear();
        urls= uri;
    }
    /**
     * Reports 100 only when the whole file is already cached; a partly cached URL gets no report
     * here and waits for onCacheAvailable.
     */
    private void checkCachedState() {
        HttpProxyCacheServer proxy = App.getProxy(mContext);
        boolean fullyCached = proxy.isCached(url);
        if (fullyCached && onCacheListener != null) {
            onCacheListener.getCacheProgress(100);
        }

    }

    public void playOrPause() {
        if (mp.isPlaying()) {
            mp.pause();
        } else {
            mp.start();
        }
    }

    /**
     * Starts a sleep countdown of times milliseconds that stops playback on expiry. Any earlier
     * thread is interrupted, and the loop's task == this test also ends an old thread whose sleep
     * the interrupt did not catch.
     */
    public void setTime(long times)
    {
        status = 1;
        isOpen = true;
        allTime = times;
        if (task != null) {
            task.interrupt();
        }
        task = new Thread(){
            public void run() {
                while (isOpen && task == this) {
                    try {
                        Thread.sleep(1000);
                        // The expiry check is posted before this tick's decrement and runs on the
                        // handler's thread. Example: with times = 3000 the counter reaches 0 on
                        // the third tick, and playback stops from the check posted on the third or
                        // fourth tick, depending on whether the handler reads before or after that
                        // decrement.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (allTime <= 0) {
                                    // Clearing isOpen ends the worker loop, -1 marks the countdown
                                    // as finished, and status 2 lets the completion listener
                                    // advance tracks again.
                                    isOpen = false;
                                    allTime = -1;
                                    status = 2;
                                    stopMp();
                                }
                            }
                        });

                        allTime -= 1000;


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.start();
    }

    /**
     * Schedules a single PAUSE_ACTION broadcast time milliseconds from now on the wall clock. The
     * same request code and FLAG_UPDATE_CURRENT yield the same PendingIntent on each call, so a
     * new call replaces the alarm set before it. RTC does not wake a sleeping device; the
     * broadcast goes off when it next wakes.
     */
    public void timing(int time){

        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(mContext, 0, new Intent(PAUSE_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am1 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am1.set(AlarmManager.RTC, System.currentTimeMillis()+time, pendingIntent1);
    }
    private void handleCommandIntent(Intent intent) {
        final String action = intent.getAction();

        if (PAUSE_ACTION.equals(action)) {
            stopMp();
        }
    }

    /**
     * stop leaves the player in the stopped state; setUrl, nextMusic and preMusic bring it back by
     * resetting and loading a source. status returns to 2 so the completion listener can advance
     * tracks again.
     */
    public void stopMp() {
        if(mp != null) {

            status = 2;
            mp.stop();
            EventBus.getDefault().post(new PlayFinishEvent(true));

        }
    }

    // 下一首
    public void nextMusic(int position) {
        // position is the current index and the track loaded is position + 1. Example: with three
        // items, position 1 loads index 2, while position 2 does nothing.
        if(mp != null && urls.size() > 0  &&  position <urls.size()-1) {
            if (url != null) {
                proxy.unregisterCacheListener(this, url);
            }
            try {
                // stop then reset return the player to idle, the state setDataSource needs.
                mp.stop();
                mp.reset();
                // The track details change before the new source is prepared, so they already
                // describe the new item if preparing fails.
                musicIndex = position+1;
                curPosition = musicIndex;
                findInfo = urls.get(musicIndex);
                id = urls.get(musicIndex).getId();
                title = urls.get(musicIndex).getMain_title();
                url = urls.get(musicIndex).getF_content();
                proxy.registerCacheListener(this, url);
                final String proxyUrl = proxy. getProxyUrl(url);
                mp.setDataSource(proxyUrl);
                mp.prepare(); // 准备播放器
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mp.start();
                    }
                });
            } catch (Exception e) {
                Log.d("hint", "can't jump next music");
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of nextMusic: loads position - 1, and does nothing at position 0 so the index never
     * goes below the first item.
     */
    public void preMusic(int position) {
        if(mp != null && position >0  && urls.size()>0) {
            if (url != null) {
                proxy.unregisterCacheListener(this, url);
            }
            try {
                mp.stop();
                mp.reset();
                musicIndex = position-1;
                curPosition = musicIndex;
                findInfo = urls.get(musicIndex);
                id = urls.get(musicIndex).getId();
                title = urls.get(musicIndex).getMain_title();
                url = urls.get(musicIndex).getF_content();
                proxy.registerCacheListener(this, url);
                final String proxyUrl = proxy. getProxyUrl(url);
                mp.setDataSource(proxyUrl);

                mp.prepare(); // 准备播放器
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mp.start();
                    }
                });

            } catch (Exception e) {
                Log.d("hint", "can't jump pre music");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {

        // Releases the shared static player and the receiver registered in onCreate. A new player
        // takes its place, and the shared reference is cleared so that the next play builds its
        // service on it. The one-argument unregister removes this listener for every url.
        mp.stop();
        mp.release();
        mp = new MediaPlayer();
        App.musicService = null;
        unregisterReceiver(mIntentReceiver);
        HttpProxyCacheServer proxy = App.getProxy(getApplication());
        proxy.unregisterCacheListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Receives a percentage from 0 to 100, from the proxy through onCacheAvailable or as 100 from
     * checkCachedState.
     */
    public interface OnCacheListener {
        void getCacheProgress(int percent);
    }
    /**
     * Registered in onCreate for PAUSE_ACTION only, so each broadcast it gets is routed to
     * handleCommandIntent.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String command = intent.getStringExtra(CMDNAME);
            handleCommandIntent(intent);
        }
    };

}
