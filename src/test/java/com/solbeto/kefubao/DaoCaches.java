package com.solbeto.kefubao;

import org.greenrobot.greendao.AbstractDao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The greendao *Util classes keep the DAO they got from BaseApplication in a static field. Under
 * Robolectric every test gets a new BaseApplication with its own database, so a test that uses
 * those classes calls clear() first; otherwise it would reach the previous test's database.
 */
public final class DaoCaches {
    private static final String[] UTILS = {"AliOssKeyPhotoUtil", "BackgroundUtil", "ClassificationUtil",
            "CloudUploadUtil", "ContentWordsUtil", "EmojiClassUtil", "EmojiImagesUtil", "JobNumberUtil",
            "NetworkRequestUtil", "PayJobNumberUtil", "PrivateChatsUtil", "PrivateTitlesUtil", "PublicChatsUtil",
            "PublicTitlesUtil", "SecondClassificationUtil", "TeamInfoUtil", "TeamMemberDataUtil"};

    private DaoCaches() {
    }

    public static void clear() throws Exception {
        for (String name : UTILS) {
            for (Field field : Class.forName("com.solbeto.kefubao.greendao." + name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && AbstractDao.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
