/*
 * Builds and holds one DAO for each of seventeen entity tables over a single database. The
 * constructor copies each table's config out of the caller's map and gives the copy an identity
 * scope of the requested type. It then wraps the copy in a DAO that points back at this session
 * and registers that DAO under its entity class, so the base session's generic methods can route
 * any entity to the right DAO. The configs stay in fields so clear() can empty every identity
 * scope at once. The getters hand out the same DAO instances for the whole life of the session.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.bean.AliOssKeyPhoto;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.NetworkRequest;
import com.solbeto.kefubao.bean.PayJobNumber;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.TeamMemberData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table. Each is a private copy owned by this session because the identity
     * scope lives on the config, and clear() resets these scopes and no others.
     */
    private final DaoConfig aliOssKeyPhotoDaoConfig;
    private final DaoConfig backgroundBeanDaoConfig;
    private final DaoConfig classificationInfoDaoConfig;
    private final DaoConfig cloudUpLoadBeanDaoConfig;
    private final DaoConfig contentWordsDaoConfig;
    private final DaoConfig emojiClassInfoDaoConfig;
    private final DaoConfig emojiImagesInfoDaoConfig;
    private final DaoConfig jobNumberDaoConfig;
    private final DaoConfig networkRequestDaoConfig;
    private final DaoConfig payJobNumberDaoConfig;
    private final DaoConfig secondaryClassificationDaoConfig;
    private final DaoConfig teamInfoDaoConfig;
    private final DaoConfig teamMemberDataDaoConfig;
    private final DaoConfig privateChatsDaoConfig;
    private final DaoConfig privateTitlesDaoConfig;
    private final DaoConfig publicChatsDaoConfig;
    private final DaoConfig publicTitlesDaoConfig;

    /**
     * One DAO per table, built once in the constructor and never replaced. Every caller of a
     * getter therefore shares the same DAO and its cached entities.
     */
    private final AliOssKeyPhotoDao aliOssKeyPhotoDao;
    private final BackgroundBeanDao backgroundBeanDao;
    private final ClassificationInfoDao classificationInfoDao;
    private final CloudUpLoadBeanDao cloudUpLoadBeanDao;
    private final ContentWordsDao contentWordsDao;
    private final EmojiClassInfoDao emojiClassInfoDao;
    private final EmojiImagesInfoDao emojiImagesInfoDao;
    private final JobNumberDao jobNumberDao;
    private final NetworkRequestDao networkRequestDao;
    private final PayJobNumberDao payJobNumberDao;
    private final SecondaryClassificationDao secondaryClassificationDao;
    private final TeamInfoDao teamInfoDao;
    private final TeamMemberDataDao teamMemberDataDao;
    private final PrivateChatsDao privateChatsDao;
    private final PrivateTitlesDao privateTitlesDao;
    private final PublicChatsDao publicChatsDao;
    private final PublicTitlesDao publicTitlesDao;

    /**
     * Every DAO class named below must have an entry in daoConfigMap; otherwise get returns null
     * and the clone call throws NullPointerException. Configs must exist before the DAOs that wrap
     * them are built, and DAOs must exist before they are registered, which is why the three
     * blocks run in this order.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // The base session keeps db for its own helpers, such as running a block of work inside
        // one transaction.
        super(db);

        // Cloning keeps the caller's map untouched, so two sessions built from the same map do not
        // share one cache of loaded entities. initIdentityScope then attaches a cache of the given
        // type keyed by id; with IdentityScopeType.None no cache is kept and every load builds a
        // new object.
        aliOssKeyPhotoDaoConfig = daoConfigMap.get(AliOssKeyPhotoDao.class).clone();
        aliOssKeyPhotoDaoConfig.initIdentityScope(type);

        backgroundBeanDaoConfig = daoConfigMap.get(BackgroundBeanDao.class).clone();
        backgroundBeanDaoConfig.initIdentityScope(type);

        classificationInfoDaoConfig = daoConfigMap.get(ClassificationInfoDao.class).clone();
        classificationInfoDaoConfig.initIdentityScope(type);

        cloudUpLoadBeanDaoConfig = daoConfigMap.get(CloudUpLoadBeanDao.class).clone();
        cloudUpLoadBeanDaoConfig.initIdentityScope(type);

        contentWordsDaoConfig = daoConfigMap.get(ContentWordsDao.class).clone();
        contentWordsDaoConfig.initIdentityScope(type);

        emojiClassInfoDaoConfig = daoConfigMap.get(EmojiClassInfoDao.class).clone();
        emojiClassInfoDaoConfig.initIdentityScope(type);

        emojiImagesInfoDaoConfig = daoConfigMap.get(EmojiImagesInfoDao.class).clone();
        emojiImagesInfoDaoConfig.initIdentityScope(type);

        jobNumberDaoConfig = daoConfigMap.get(JobNumberDao.class).clone();
        jobNumberDaoConfig.initIdentityScope(type);

        networkRequestDaoConfig = daoConfigMap.get(NetworkRequestDao.class).clone();
        networkRequestDaoConfig.initIdentityScope(type);

        payJobNumberDaoConfig = daoConfigMap.get(PayJobNumberDao.class).clone();
        payJobNumberDaoConfig.initIdentityScope(type);

        secondaryClassificationDaoConfig = daoConfigMap.get(SecondaryClassificationDao.class).clone();
        secondaryClassificationDaoConfig.initIdentityScope(type);

        teamInfoDaoConfig = daoConfigMap.get(TeamInfoDao.class).clone();
        teamInfoDaoConfig.initIdentityScope(type);

        teamMemberDataDaoConfig = daoConfigMap.get(TeamMemberDataDao.class).clone();
        teamMemberDataDaoConfig.initIdentityScope(type);

        privateChatsDaoConfig = daoConfigMap.get(PrivateChatsDao.class).clone();
        privateChatsDaoConfig.initIdentityScope(type);

        privateTitlesDaoConfig = daoConfigMap.get(PrivateTitlesDao.class).clone();
        privateTitlesDaoConfig.initIdentityScope(type);

        publicChatsDaoConfig = daoConfigMap.get(PublicChatsDao.class).clone();
        publicChatsDaoConfig.initIdentityScope(type);

        publicTitlesDaoConfig = daoConfigMap.get(PublicTitlesDao.class).clone();
        publicTitlesDaoConfig.initIdentityScope(type);

        // Each DAO receives its cloned config and this session, so its caching is tied to this
        // session and session-aware code in the DAO can reach back to it.
        aliOssKeyPhotoDao = new AliOssKeyPhotoDao(aliOssKeyPhotoDaoConfig, this);
        backgroundBeanDao = new BackgroundBeanDao(backgroundBeanDaoConfig, this);
        classificationInfoDao = new ClassificationInfoDao(classificationInfoDaoConfig, this);
        cloudUpLoadBeanDao = new CloudUpLoadBeanDao(cloudUpLoadBeanDaoConfig, this);
        contentWordsDao = new ContentWordsDao(contentWordsDaoConfig, this);
        emojiClassInfoDao = new EmojiClassInfoDao(emojiClassInfoDaoConfig, this);
        emojiImagesInfoDao = new EmojiImagesInfoDao(emojiImagesInfoDaoConfig, this);
        jobNumberDao = new JobNumberDao(jobNumberDaoConfig, this);
        networkRequestDao = new NetworkRequestDao(networkRequestDaoConfig, this);
        payJobNumberDao = new PayJobNumberDao(payJobNumberDaoConfig, this);
        secondaryClassificationDao = new SecondaryClassificationDao(secondaryClassificationDaoConfig, this);
        teamInfoDao = new TeamInfoDao(teamInfoDaoConfig, this);
        teamMemberDataDao = new TeamMemberDataDao(teamMemberDataDaoConfig, this);
        privateChatsDao = new PrivateChatsDao(privateChatsDaoConfig, this);
        privateTitlesDao = new PrivateTitlesDao(privateTitlesDaoConfig, this);
        publicChatsDao = new PublicChatsDao(publicChatsDaoConfig, this);
        publicTitlesDao = new PublicTitlesDao(publicTitlesDaoConfig, this);

        // Registration maps each entity class to its DAO. The base class's generic insert, update,
        // delete, load and query methods look up the DAO by the entity's class, so an entity type
        // left out here cannot be handled through those methods.
        registerDao(AliOssKeyPhoto.class, aliOssKeyPhotoDao);
        registerDao(BackgroundBean.class, backgroundBeanDao);
        registerDao(ClassificationInfo.class, classificationInfoDao);
        registerDao(CloudUpLoadBean.class, cloudUpLoadBeanDao);
        registerDao(ContentWords.class, contentWordsDao);
        registerDao(EmojiClassInfo.class, emojiClassInfoDao);
        registerDao(EmojiImagesInfo.class, emojiImagesInfoDao);
        registerDao(JobNumber.class, jobNumberDao);
        registerDao(NetworkRequest.class, networkRequestDao);
        registerDao(PayJobNumber.class, payJobNumberDao);
        registerDao(SecondaryClassification.class, secondaryClassificationDao);
        registerDao(TeamInfo.class, teamInfoDao);
        registerDao(TeamMemberData.class, teamMemberDataDao);
        registerDao(PrivateChats.class, privateChatsDao);
        registerDao(PrivateTitles.class, privateTitlesDao);
        registerDao(PublicChats.class, publicChatsDao);
        registerDao(PublicTitles.class, publicTitlesDao);
    }
    
    /**
     * Empties each table's identity scope, so later loads build fresh objects from the database
     * instead of returning instances cached earlier in this session. Objects already held by
     * callers are not changed. Call this after the database has been changed outside these DAOs,
     * or the cache may hand back stale rows.
     */
    public void clear() {
        aliOssKeyPhotoDaoConfig.clearIdentityScope();
        backgroundBeanDaoConfig.clearIdentityScope();
        classificationInfoDaoConfig.clearIdentityScope();
        cloudUpLoadBeanDaoConfig.clearIdentityScope();
        contentWordsDaoConfig.clearIdentityScope();
        emojiClassInfoDaoConfig.clearIdentityScope();
        emojiImagesInfoDaoConfig.clearIdentityScope();
        jobNumberDaoConfig.clearIdentityScope();
        networkRequestDaoConfig.clearIdentityScope();
        payJobNumberDaoConfig.clearIdentityScope();
        secondaryClassificationDaoConfig.clearIdentityScope();
        teamInfoDaoConfig.clearIdentityScope();
        teamMemberDataDaoConfig.clearIdentityScope();
        privateChatsDaoConfig.clearIdentityScope();
        privateTitlesDaoConfig.clearIdentityScope();
        publicChatsDaoConfig.clearIdentityScope();
        publicTitlesDaoConfig.clearIdentityScope();
    }

    /**
     * Like every getter below, this returns the single instance built in the constructor, so its
     * identity scope is shared with all other users of this session.
     */
    public AliOssKeyPhotoDao getAliOssKeyPhotoDao() {
        return aliOssKeyPhotoDao;
    }

    public BackgroundBeanDao getBackgroundBeanDao() {
        return backgroundBeanDao;
    }

    public ClassificationInfoDao getClassificationInfoDao() {
        return classificationInfoDao;
    }

    public CloudUpLoadBeanDao getCloudUpLoadBeanDao() {
        return cloudUpLoadBeanDao;
    }

    public ContentWordsDao getContentWordsDao() {
        return contentWordsDao;
    }

    public EmojiClassInfoDao getEmojiClassInfoDao() {
        return emojiClassInfoDao;
    }

    public EmojiImagesInfoDao getEmojiImagesInfoDao() {
        return emojiImagesInfoDao;
    }

    public JobNumberDao getJobNumberDao() {
        return jobNumberDao;
    }

    public NetworkRequestDao getNetworkRequestDao() {
        return networkRequestDao;
    }

    public PayJobNumberDao getPayJobNumberDao() {
        return payJobNumberDao;
    }

    public SecondaryClassificationDao getSecondaryClassificationDao() {
        return secondaryClassificationDao;
    }

    public TeamInfoDao getTeamInfoDao() {
        return teamInfoDao;
    }

    public TeamMemberDataDao getTeamMemberDataDao() {
        return teamMemberDataDao;
    }

    public PrivateChatsDao getPrivateChatsDao() {
        return privateChatsDao;
    }

    public PrivateTitlesDao getPrivateTitlesDao() {
        return privateTitlesDao;
    }

    public PublicChatsDao getPublicChatsDao() {
        return publicChatsDao;
    }

    public PublicTitlesDao getPublicTitlesDao() {
        return publicTitlesDao;
    }

}
