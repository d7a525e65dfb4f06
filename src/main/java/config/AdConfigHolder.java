/*
 * A single mutable static slot shared across the app; every reader must allow for null.
 */
package config;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.RemoteAdsConfigModel;

/** The ad settings last parsed from remote config ("ad_json_97"), or null before the first fetch. */
public final class AdConfigHolder {
    public static RemoteAdsConfigModel remoteConfig;

    private AdConfigHolder() {
    }
}
