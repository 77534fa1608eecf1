/*
 * Serializable configuration tree shaped like the JSON samples in its comments. A cache-data node
 * holds a polling interval and a list of positions. Each position has an on/off switch and a list
 * of plans naming an app id, tag id, ad type and child ad type. PlanBean also carries runtime
 * state: loaded ad objects, weight and counts, a random range and a proportion. The transient
 * fields among these are left out of Java serialization.
 */
package androidx.appcompat.widget.shadow.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.io.Serializable;
import java.util.List;

public class AdvConfigBean implements Serializable {
    private CacheDataBean cacheData;

    public CacheDataBean getCacheData() {
        return cacheData;
    }

    public void setCacheData(CacheDataBean cacheData) {
        this.cacheData = cacheData;
    }

    public static class CacheDataBean implements Serializable {
        /**
         * adv_polling_interval : interval
         * adv_position : [{"plan":[{"appid":"1111","tagid":"22","adtype":"33","child_adtype":"44"}],"position":"shopcache"}]
         */

        private int adv_polling_interval;
        /**
         * Filled from the adv_position array shown in the sample above.
         */
        private List<AdvPositionBean> adv_position;


        public int getAdv_polling_interval() {
            return adv_polling_interval;
        }

        public List<AdvPositionBean> getAdv_position() {
            return adv_position;
        }

        public void setAdv_polling_interval(int adv_polling_interval) {
            this.adv_polling_interval = adv_polling_interval;
        }

        public void setAdv_position(List<AdvPositionBean> adv_position) {
            this.adv_position = adv_position;
        }


        public static class AdvPositionBean implements Serializable {
            /**
             * plan : [{"appid":"1111","tagid":"22","adtype":"33","child_adtype":"44"}]
             * position : shopcache
             */

            private List<PlanBean> plan;
            /**
             * transient, so this derived list is not written out with the configuration and is
             * null after deserialization.
             */
            private transient List<PlanBean> planWeight; //计算后的权重比
            private String position;
            /**
             * An unset field stays false, so a position reads as off unless the data switches it
             * on.
             */
            private boolean onoff;


            public List<PlanBean> getPlan() {
                return plan;
            }

            public String getPosition() {
                return position;
            }

            public boolean isOnoff() {
                return onoff;
            }

            public void setOnoff(boolean onoff) {
                this.onoff = onoff;
            }

            public void setPlan(List<PlanBean> plan) {
                this.plan = plan;
            }

            public void setPosition(String position) {
                this.position = position;
            }


            /**
             * One ad source option within a position. It carries both its configured identifiers
             * and the state used while choosing and showing an ad.
             */
            public static class PlanBean implements Serializable {
                /**
                 * appid : 1111
                 * tagid : 22
                 * adtype : 33
                 * child_adtype : 44
                 */
                //对应广告
                public transient TTRewardVideoAd csjVideoAd; //穿山甲激励视频
                /**
                 * The live ad objects here and on the neighbouring lines are transient. They are
                 * never serialized and come back null after deserialization, so each must be
                 * loaded again.
                 */
                public transient NativeUnifiedADData gdtBannerAd; //广点通Banner
                public transient TTNativeExpressAd csjBannerAd; //穿山甲Banner
                public transient RewardVideoAD gdtVideoAd; //广点通激励视频
                /**
                 * These four strings match the keys appid, adtype, child_adtype and tagid in the
                 * sample JSON.
                 */
                private String appid;
                private String adtype;
                private String child_adtype;
                private String tagid;
                //权重
                private int numbers;
                private int weight;
                //随机区间
                public double minNum;
                public double maxNum;
                //比例
                public int proportion;


                public String getAppid() {
                    return appid;
                }

                public String getAdtype() {
                    return adtype;
                }

                public String getChild_adtype() {
                    return child_adtype;
                }

                public String getTagid() {
                    return tagid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public void setAdtype(String adtype) {
                    this.adtype = adtype;
                }

                public void setChild_adtype(String child_adtype) {
                    this.child_adtype = child_adtype;
                }

                public void setTagid(String tagid) {
                    this.tagid = tagid;
                }

                public int getNumbers() {
                    return numbers;
                }

                public void setNumbers(int numbers) {
                    this.numbers = numbers;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }



            }
        }
    }
}
