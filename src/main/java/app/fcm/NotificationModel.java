/*
 * Immutable holder for the seven text fields of a notification, with field-by-field equality, a
 * matching hash and a readable string form. Any field may be null, and equals, hashCode and
 * toString each treat null as an ordinary value rather than failing.
 */
package app.fcm;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel {
    public final String appLink;
    public final String body;
    public final String featureUrl;
    public final String iconUrl;
    public final String notificationDesign;
    public final String subTitle;
    public final String title;

    /**
     * Argument order is title, subTitle, body, appLink, iconUrl, featureUrl, notificationDesign,
     * which differs from the field declaration order, so callers passing strings by position must
     * follow it.
     */
    public NotificationModel(String title, String subTitle, String body, String appLink, String iconUrl, String featureUrl, String notificationDesign) {
        this.title = title;
        this.subTitle = subTitle;
        this.body = body;
        this.appLink = appLink;
        this.iconUrl = iconUrl;
        this.featureUrl = featureUrl;
        this.notificationDesign = notificationDesign;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationModel)) {
            return false;
        }
        NotificationModel notificationModel = (NotificationModel) obj;
        // Intrinsics.areEqual is null-safe, so two models with nulls in the same places compare
        // equal; the chain stops at the first differing field.
        return Intrinsics.areEqual(this.title, notificationModel.title) && Intrinsics.areEqual(this.subTitle, notificationModel.subTitle) && Intrinsics.areEqual(this.body, notificationModel.body) && Intrinsics.areEqual(this.appLink, notificationModel.appLink) && Intrinsics.areEqual(this.iconUrl, notificationModel.iconUrl) && Intrinsics.areEqual(this.featureUrl, notificationModel.featureUrl) && Intrinsics.areEqual(this.notificationDesign, notificationModel.notificationDesign);
    }

    @Override
    public final int hashCode() {
        int designHash = 0;
        String title = this.title;
        // Folds the fields in constructor order as h = (h + fieldHash) * 31, with null hashing to
        // 0, so an all-null model gives 0. A model whose only non-null field is featureUrl "a"
        // gives 97 * 31 = 3007, while notificationDesign "a" alone gives 97 because the last field
        // is added without a multiply. Overflow wraps silently as int arithmetic.
        int titleHash = (title == null ? 0 : title.hashCode()) * 31;
        String subTitle = this.subTitle;
        int subTitleHash = (titleHash + (subTitle == null ? 0 : subTitle.hashCode())) * 31;
        String body = this.body;
        int bodyHash = (subTitleHash + (body == null ? 0 : body.hashCode())) * 31;
        String appLink = this.appLink;
        int appLinkHash = (bodyHash + (appLink == null ? 0 : appLink.hashCode())) * 31;
        String iconUrl = this.iconUrl;
        int iconUrlHash = (appLinkHash + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String featureUrl = this.featureUrl;
        int featureUrlHash = (iconUrlHash + (featureUrl == null ? 0 : featureUrl.hashCode())) * 31;
        String notificationDesign = this.notificationDesign;
        if (notificationDesign != null) {
            designHash = notificationDesign.hashCode();
        }
        return featureUrlHash + designHash;
    }

    @Override
    public final String toString() {
        return "NotificationModel(title=" + this.title + ", subTitle=" + this.subTitle + ", body=" + this.body + ", appLink=" + this.appLink + ", iconUrl=" + this.iconUrl + ", featureUrl=" + this.featureUrl + ", notificationDesign=" + this.notificationDesign + ")";
    }
}
