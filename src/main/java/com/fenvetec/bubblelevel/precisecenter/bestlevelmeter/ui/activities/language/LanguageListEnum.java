/*
 * Ten fixed language entries. Ordinal order is the list order, and each entry carries a tag plus
 * resource ids for its flag and its name.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

/** The languages the language screen offers, in list order: locale tag, flag and display name. */
public enum LanguageListEnum {
    ENGLISH("en", R.drawable.flag_en, R.string.lang_english),
    HINDI("hi", R.drawable.flag_hi, R.string.lang_hindi),
    SPANISH("es", R.drawable.flag_es, R.string.lang_spanish),
    FRENCH("fr", R.drawable.flag_fr, R.string.lang_french),
    GERMAN("de", R.drawable.flag_de, R.string.lang_german),
    PORTUGUESE("pt", R.drawable.flag_pt, R.string.lang_portuguese),
    ARABIC("ar", R.drawable.flag_ar, R.string.lang_arabic),
    RUSSIAN("ru", R.drawable.flag_ru, R.string.lang_russian),
    /**
     * Indonesian is tagged "in", not "id", so any code that matches a tag against this enum must
     * use "in".
     */
    INDONESIAN("in", R.drawable.flag_in, R.string.lang_indonesian),
    TURKISH("tr", R.drawable.flag_tr, R.string.lang_turkish);

    public final String langCode;
    /**
     * These hold resource ids, to be resolved through Resources; they are not the image or the
     * text itself.
     */
    public final int langIcon;
    public final int langName;

    LanguageListEnum(String langCode, int langIcon, int langName) {
        this.langCode = langCode;
        this.langIcon = langIcon;
        this.langName = langName;
    }
}
