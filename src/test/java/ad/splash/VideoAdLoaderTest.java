package ad.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.listener.RewardAdListener;

@RunWith(RobolectricTestRunner.class)
public class VideoAdLoaderTest {

    /** A video whose SDK callbacks the test makes itself. */
    static class Video extends CAdVideoData<Object> {
        Video() {
            super(null);
        }

        @Override
        public void showAd(Activity activity) {
        }

        RewardAdListener listener() {
            return rewardAdListener;
        }
    }

    @Test
    public void videoClosedBeforeItsEndGivesNoReward() {
        final int[] rewards = {0};
        Video video = new Video();
        new VideoAdLoader().withRewardCallback(ecpm -> rewards[0]++).showVideoAd(video);

        RewardAdListener listener = video.listener();
        listener.onAdLoaded();
        listener.onAdShow();
        listener.onVideoStart();
        listener.onAdClose();
        assertEquals(0, rewards[0]);
    }
}
