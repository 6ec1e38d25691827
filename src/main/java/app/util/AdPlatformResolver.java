/*
 * Works out which ad network served a loaded ad object. resolvePlatform finds the first
 * AdClassType whose class the ad's runtime class fits, and that constant pulls a network string.
 * For the four Google Mobile Ads formats this is the mediation adapter class name from
 * ResponseInfo, and for an AppLovin MaxAd it is getNetworkName. The string is lowercased with
 * Locale.ROOT and matched by substring against each AdPlatform keyword, with UNKNOWN as the
 * fallback. The class also reads ad-related remote config values and checks a native ad's store
 * field.
 */
package app.util;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class AdPlatformResolver {
    /**
     * Singleton the enum constants use to reach the private matcher.
     */
    public static final AdPlatformResolver INSTANCE = new AdPlatformResolver();

    private AdPlatformResolver() {
    }

    /**
     * Returns the first AdPlatform, in declaration order, whose keyword occurs in name, so when
     * two keywords both occur the earlier constant wins. Matching is case-sensitive, and every
     * caller lowercases the name first, so a keyword with uppercase letters can never match here.
     * Null becomes the empty string, which only contains an empty keyword.
     */
    private AdPlatform platformFromName(String name) {
        if (name == null) {
            name = "";
        }
        for (AdPlatform platform : AdPlatform.values()) {
            // Mintegral is also matched by its adapter package name
            if ((platform == AdPlatform.MINTEGRAL && StringsKt.contains(name, "com.lannolia.adapter", false)) || StringsKt.contains((CharSequence) name, (CharSequence) platform.getKeyword(), false)) {
                return platform;
            }
        }
        return AdPlatform.UNKNOWN;
    }

    /**
     * Static bridge into the private matcher, used by each AdClassType constant.
     */
    public static final AdPlatform resolvePlatformByName(AdPlatformResolver resolver, String name) {
        return resolver.platformFromName(name);
    }

    /**
     * The config value is in minutes and is multiplied by 60 and by 1000 to give milliseconds,
     * e.g. 30 minutes gives 1,800,000 ms. TimeConstants.cacheWindowMinutes is passed as the
     * default.
     */
    public static final long getInterstitialValidityMillis() {
        return ConfigReader2.instance.getLong("ad_interstitial_validity_period_in_minutes", TimeConstants.cacheWindowMinutes) * 60 * 1000L;
    }

    /**
     * True only when the wrapped ad is a Google NativeAd whose getStore() is null or empty, since
     * TextUtils.isEmpty covers both. It is false for a null AdData or any other ad type.
     */
    public static final boolean hasEmptyStore(AdData nativeAd) {
        boolean result = false;
        if (INSTANCE.hasNativeAd(nativeAd)) {
            Object ad = nativeAd.getAd();
            if (!(ad != null && ad instanceof NativeAd && TextUtils.isEmpty(((NativeAd) ad).getStore()))) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Mirror of hasEmptyStore: true only for a NativeAd with a non-empty store. Both return false
     * for non-native ads, so one is not the negation of the other.
     */
    public static final boolean hasNonEmptyStore(AdData nativeAd) {
        boolean result = false;
        if (INSTANCE.hasNativeAd(nativeAd)) {
            Object ad = nativeAd.getAd();
            if (!(ad != null && ad instanceof NativeAd && !TextUtils.isEmpty(((NativeAd) ad).getStore()))) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public static final boolean isImmersiveModeEnabled() {
        // The remote switch defaults to off.
        return ConfigReader2.instance.getBoolean("ad_immersive_mode_switch", false);
    }

    /**
     * Constants are tried in declaration order and the first whose class is a supertype of the
     * ad's class wins, so order matters if the listed classes overlap. A null ad throws
     * NullPointerException at getClass(). An ad of no listed type throws IllegalArgumentException
     * rather than returning UNKNOWN.
     */
    public static final AdPlatform resolvePlatform(Object ad) {
        AdClassType[] values = AdClassType.values();
        int length = values.length;
        int i = 0;
        AdClassType adType = null;
        while (i < length) {
            AdClassType candidate = values[i];
            if (candidate.getAdClass().isAssignableFrom(ad.getClass())) {
                adType = candidate;
                break;
            }
            i++;
        }
        if (adType != null) {
            return adType.resolvePlatform(ad);
        }
        throw new IllegalArgumentException("Ad Type[" + String.valueOf(ad.getClass()) + "] is not support!!!");
    }

    private final boolean hasNativeAd(AdData nativeAd) {
        // instanceof on null yields false, so both a null AdData and a null inner ad give false.
        return (nativeAd != null ? nativeAd.getAd() : null) instanceof NativeAd;
    }

    /**
     * Each constant pairs an ads SDK class with the way to pull a network name from one of its
     * instances. resolvePlatform in the outer class only calls the constant whose class matched.
     * The instanceof checks inside each method therefore only matter when a constant is called
     * directly with another object.
     */
    enum AdClassType {
        AdmobNativeAd(NativeAd.class) {
            @Override
            public AdPlatform resolvePlatform(Object obj) {
                // An object of the wrong type becomes null, so the method returns UNKNOWN instead
                // of throwing ClassCastException.
                if (!(obj instanceof NativeAd)) {
                    obj = null;
                }
                NativeAd ad = (NativeAd) obj;
                ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
                String mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                if (mediationAdapterClassName != null) {
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps lowercasing independent of the device language, e.g. the
                    // Turkish dotless i.
                    String lowerCase = mediationAdapterClassName.toLowerCase(locale);
                    return AdPlatformResolver.resolvePlatformByName(AdPlatformResolver.INSTANCE, lowerCase);
                }
                return AdPlatform.UNKNOWN;
            }
        },
        AdmobInterstitialAd(InterstitialAd.class) {
            @Override
            public AdPlatform resolvePlatform(Object obj) {
                if (!(obj instanceof InterstitialAd)) {
                    obj = null;
                }
                InterstitialAd ad = (InterstitialAd) obj;
                ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
                String mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                if (mediationAdapterClassName != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCase = mediationAdapterClassName.toLowerCase(locale);
                    return AdPlatformResolver.resolvePlatformByName(AdPlatformResolver.INSTANCE, lowerCase);
                }
                return AdPlatform.UNKNOWN;
            }
        },
        AdmobAppOpenAd(AppOpenAd.class) {
            @Override
            public AdPlatform resolvePlatform(Object obj) {
                if (!(obj instanceof AppOpenAd)) {
                    obj = null;
                }
                AppOpenAd ad = (AppOpenAd) obj;
                ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
                String mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                if (mediationAdapterClassName != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCase = mediationAdapterClassName.toLowerCase(locale);
                    return AdPlatformResolver.resolvePlatformByName(AdPlatformResolver.INSTANCE, lowerCase);
                }
                return AdPlatform.UNKNOWN;
            }
        },
        AdmobRewardAd(RewardedAd.class) {
            @Override
            public AdPlatform resolvePlatform(Object obj) {
                if (!(obj instanceof RewardedAd)) {
                    obj = null;
                }
                RewardedAd ad = (RewardedAd) obj;
                ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
                String mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                if (mediationAdapterClassName != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCase = mediationAdapterClassName.toLowerCase(locale);
                    return AdPlatformResolver.resolvePlatformByName(AdPlatformResolver.INSTANCE, lowerCase);
                }
                return AdPlatform.UNKNOWN;
            }
        },
        MaxAd(MaxAd.class) {
            @Override
            public AdPlatform resolvePlatform(Object obj) {
                if (!(obj instanceof MaxAd)) {
                    obj = null;
                }
                MaxAd ad = (MaxAd) obj;
                // MAX reports the serving network by name rather than by adapter class, and the
                // same lowercase keyword matching is applied to it.
                String networkName = ad != null ? ad.getNetworkName() : null;
                if (networkName != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCase = networkName.toLowerCase(locale);
                    return AdPlatformResolver.resolvePlatformByName(AdPlatformResolver.INSTANCE, lowerCase);
                }
                return AdPlatform.UNKNOWN;
            }
        };
        
        private final Class<?> adClass;

        AdClassType(Class<?> cls) {
            this.adClass = cls;
        }

        public final Class<?> getAdClass() {
            return this.adClass;
        }

        /**
         * Gets an instance of getAdClass() and returns its platform; each constant returns UNKNOWN
         * when the name it reads is null.
         */
        public abstract AdPlatform resolvePlatform(Object obj);
    }
}
