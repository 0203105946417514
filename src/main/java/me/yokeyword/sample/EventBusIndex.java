/*
 * Gives EventBus a prebuilt table mapping each subscribing fragment class to its handler method
 * names and event types, so registration can look them up here. A static block fills one shared
 * map once, when the class loads, through putIndex. After that, getSubscriberInfo only reads from
 * it.
 */
package me.yokeyword.sample;

import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.ui.fragment.HomeFragment;
import com.bm.baoma.ui.fragment.KnowledgeFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.RelativityFragment;
import com.bm.baoma.ui.fragment.VoiceListFragment;
import com.bm.baoma.ui.fragment.VoicePlayFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus 订阅者索引：订阅类到其订阅方法的映射。
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. It is written only during static initialisation and never changed
     * after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check the subscriber's superclasses. Each method
        // name string must match a real method in the fragment, because EventBus resolves it by
        // name. The two-argument SubscriberMethodInfo takes the default thread mode, priority 0
        // and non-sticky delivery.
        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("PlayFinish", PlayFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(KnowledgeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("PlayFinish", PlayFinishEvent.class),
        }));

        // This fragment handles the same PlayFinishEvent, but under a different method name,
        // setPlayFinishEvent.
        putIndex(new SimpleSubscriberInfo(VoicePlayFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setPlayFinishEvent", PlayFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RelativityFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("PlayFinish", PlayFinishEvent.class),
        }));

        // Only MainFragment takes StartBrotherEvent. Every other entry here listens for
        // PlayFinishEvent.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("startBrother", StartBrotherEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("PlayFinish", PlayFinishEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("PlayFinish", PlayFinishEvent.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keys on the info's own subscriber class, so a second entry for the same class would
        // replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // For a class that is not listed, this returns null, which leaves EventBus to find that
        // class's methods another way.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
