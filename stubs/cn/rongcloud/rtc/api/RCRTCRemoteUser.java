// Stand-in for RongCloud RTC 5.x (not served): another member of a room as this user sees it, with the streams that
// member has published (one input stream object per viewer, so each viewer sets its own views).
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RCRTCRemoteUser extends RCRTCUser {
    private final List<RCRTCInputStream> mStreams = new ArrayList<>();

    RCRTCRemoteUser(String userId, List<RCRTCOutputStream> published) {
        super(userId);
        add(published);
    }

    public synchronized List<RCRTCInputStream> getStreams() {
        return new ArrayList<>(mStreams);
    }

    /** Adds an input stream for each newly published stream and returns the added ones. */
    synchronized List<RCRTCInputStream> add(List<RCRTCOutputStream> published) {
        List<RCRTCInputStream> added = new ArrayList<>();
        for (RCRTCOutputStream out : published) {
            added.add(out.getMediaType() == RCRTCMediaType.VIDEO
                    ? new RCRTCVideoInputStream(getUserId(), out.getTag())
                    : new RCRTCInputStream(getUserId(), out.getMediaType(), out.getTag()));
        }
        mStreams.addAll(added);
        return added;
    }

    /** Removes the input streams of unpublished streams and returns the removed ones. */
    synchronized List<RCRTCInputStream> remove(List<RCRTCOutputStream> unpublished) {
        List<RCRTCInputStream> removed = new ArrayList<>();
        for (RCRTCOutputStream out : unpublished) {
            for (Iterator<RCRTCInputStream> it = mStreams.iterator(); it.hasNext(); ) {
                RCRTCInputStream in = it.next();
                if (in.getStreamId().equals(out.getStreamId())) {
                    it.remove();
                    removed.add(in);
                }
            }
        }
        return removed;
    }
}
