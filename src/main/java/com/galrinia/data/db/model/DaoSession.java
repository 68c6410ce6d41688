/*
 * Gives one unit of work over the database. It holds a private copy of every DAO's config with its
 * own entity cache, builds one DAO for each of the 25 entity types on those copies, and registers
 * each DAO under its entity class. DaoMaster.newSession creates it from the master's shared config
 * map. The constructor must clone the configs, start their identity scopes, then build and
 * register the DAOs, in that order. clear empties every cache at once, and the getters return the
 * instances built in the constructor.
 */
package com.galrinia.data.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Silences warnings for members here that nothing calls, such as getters for DAOs a caller does
 * not need.
 */
@SuppressWarnings("unused")
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per entity, cloned from the master so that the identity scope attached to it
     * belongs to this session alone. They are kept as fields so that clear can reach every cache.
     */
    private final DaoConfig ageGroupDaoConfig;
    private final DaoConfig competitionDaoConfig;
    private final DaoConfig competitorDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig countyDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig eventCategoryDaoConfig;
    private final DaoConfig eventGroupDaoConfig;
    private final DaoConfig floorDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupCompetitorDaoConfig;
    private final DaoConfig imageDaoConfig;
    private final DaoConfig judgeDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig occurrenceDaoConfig;
    private final DaoConfig presenterDaoConfig;
    private final DaoConfig resultDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig roundDaoConfig;
    private final DaoConfig roundCompetitorDaoConfig;
    private final DaoConfig roundGroupDaoConfig;
    private final DaoConfig roundJudgeDaoConfig;
    private final DaoConfig screenDaoConfig;
    private final DaoConfig screenElementDaoConfig;
    private final DaoConfig videoDaoConfig;

    /**
     * Each DAO is built once in the constructor on the matching config above. Being final, it is
     * never replaced for the life of the session.
     */
    private final AgeGroupDao ageGroupDao;
    private final CompetitionDao competitionDao;
    private final CompetitorDao competitorDao;
    private final CountryDao countryDao;
    private final CountyDao countyDao;
    private final EventDao eventDao;
    private final EventCategoryDao eventCategoryDao;
    private final EventGroupDao eventGroupDao;
    private final FloorDao floorDao;
    private final GroupDao groupDao;
    private final GroupCompetitorDao groupCompetitorDao;
    private final ImageDao imageDao;
    private final JudgeDao judgeDao;
    private final LocationDao locationDao;
    private final OccurrenceDao occurrenceDao;
    private final PresenterDao presenterDao;
    private final ResultDao resultDao;
    private final RoomDao roomDao;
    private final RoundDao roundDao;
    private final RoundCompetitorDao roundCompetitorDao;
    private final RoundGroupDao roundGroupDao;
    private final RoundJudgeDao roundJudgeDao;
    private final ScreenDao screenDao;
    private final ScreenElementDao screenElementDao;
    private final VideoDao videoDao;

    /**
     * daoConfigMap must hold an entry for each of the 25 DAO classes. A missing one makes get
     * return null, and the following clone call throws NullPointerException, so no session is
     * created. The map is only read here, never changed, so many sessions can be built from the
     * same master map.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The parent keeps db for session-level work such as running a block inside one
        // transaction across several DAOs.
        super(db);

        // Cloning copies the template's table and column data, and the identity scope is then set
        // only on the copy. Without the clone, sessions made from one master would share and
        // overwrite a single config and its cache.
        ageGroupDaoConfig = daoConfigMap.get(AgeGroupDao.class).clone();
        // With Session, this creates an empty cache keyed by primary key. With None, no cache is
        // made and every load builds new objects. The same type is applied to all 25 configs, so
        // one session never mixes cached and uncached entities.
        ageGroupDaoConfig.initIdentityScope(type);

        competitionDaoConfig = daoConfigMap.get(CompetitionDao.class).clone();
        competitionDaoConfig.initIdentityScope(type);

        competitorDaoConfig = daoConfigMap.get(CompetitorDao.class).clone();
        competitorDaoConfig.initIdentityScope(type);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        countyDaoConfig = daoConfigMap.get(CountyDao.class).clone();
        countyDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        eventCategoryDaoConfig = daoConfigMap.get(EventCategoryDao.class).clone();
        eventCategoryDaoConfig.initIdentityScope(type);

        eventGroupDaoConfig = daoConfigMap.get(EventGroupDao.class).clone();
        eventGroupDaoConfig.initIdentityScope(type);

        floorDaoConfig = daoConfigMap.get(FloorDao.class).clone();
        floorDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupCompetitorDaoConfig = daoConfigMap.get(GroupCompetitorDao.class).clone();
        groupCompetitorDaoConfig.initIdentityScope(type);

        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        judgeDaoConfig = daoConfigMap.get(JudgeDao.class).clone();
        judgeDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        occurrenceDaoConfig = daoConfigMap.get(OccurrenceDao.class).clone();
        occurrenceDaoConfig.initIdentityScope(type);

        presenterDaoConfig = daoConfigMap.get(PresenterDao.class).clone();
        presenterDaoConfig.initIdentityScope(type);

        resultDaoConfig = daoConfigMap.get(ResultDao.class).clone();
        resultDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        roundDaoConfig = daoConfigMap.get(RoundDao.class).clone();
        roundDaoConfig.initIdentityScope(type);

        roundCompetitorDaoConfig = daoConfigMap.get(RoundCompetitorDao.class).clone();
        roundCompetitorDaoConfig.initIdentityScope(type);

        roundGroupDaoConfig = daoConfigMap.get(RoundGroupDao.class).clone();
        roundGroupDaoConfig.initIdentityScope(type);

        roundJudgeDaoConfig = daoConfigMap.get(RoundJudgeDao.class).clone();
        roundJudgeDaoConfig.initIdentityScope(type);

        screenDaoConfig = daoConfigMap.get(ScreenDao.class).clone();
        screenDaoConfig.initIdentityScope(type);

        screenElementDaoConfig = daoConfigMap.get(ScreenElementDao.class).clone();
        screenElementDaoConfig.initIdentityScope(type);

        // The clone-then-init pair repeats for each entity. Adding an entity means adding such a
        // pair, a config field, a DAO field and construction, a registerDao call, a getter, and a
        // clearIdentityScope line in clear.
        videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs, because each constructor takes its finished
        // config. Passing this hands the session to each DAO while the constructor is still
        // running, so DAO fields assigned later and the registrations below are not yet set at
        // that moment.
        ageGroupDao = new AgeGroupDao(ageGroupDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        competitorDao = new CompetitorDao(competitorDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        countyDao = new CountyDao(countyDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        eventCategoryDao = new EventCategoryDao(eventCategoryDaoConfig, this);
        eventGroupDao = new EventGroupDao(eventGroupDaoConfig, this);
        floorDao = new FloorDao(floorDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupCompetitorDao = new GroupCompetitorDao(groupCompetitorDaoConfig, this);
        imageDao = new ImageDao(imageDaoConfig, this);
        judgeDao = new JudgeDao(judgeDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        occurrenceDao = new OccurrenceDao(occurrenceDaoConfig, this);
        presenterDao = new PresenterDao(presenterDaoConfig, this);
        resultDao = new ResultDao(resultDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        roundDao = new RoundDao(roundDaoConfig, this);
        roundCompetitorDao = new RoundCompetitorDao(roundCompetitorDaoConfig, this);
        roundGroupDao = new RoundGroupDao(roundGroupDaoConfig, this);
        roundJudgeDao = new RoundJudgeDao(roundJudgeDaoConfig, this);
        screenDao = new ScreenDao(screenDaoConfig, this);
        screenElementDao = new ScreenElementDao(screenElementDaoConfig, this);
        videoDao = new VideoDao(videoDaoConfig, this);

        // registerDao maps an entity class to its DAO, so the parent's generic calls, such as
        // insert(entity) or load(Class, key), can find the DAO from the entity's class. Those
        // calls fail for an entity class not registered here, even if its DAO is built above.
        registerDao(AgeGroup.class, ageGroupDao);
        registerDao(Competition.class, competitionDao);
        registerDao(Competitor.class, competitorDao);
        registerDao(Country.class, countryDao);
        registerDao(County.class, countyDao);
        registerDao(Event.class, eventDao);
        registerDao(EventCategory.class, eventCategoryDao);
        registerDao(EventGroup.class, eventGroupDao);
        registerDao(Floor.class, floorDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupCompetitor.class, groupCompetitorDao);
        registerDao(Image.class, imageDao);
        registerDao(Judge.class, judgeDao);
        registerDao(Location.class, locationDao);
        registerDao(Occurrence.class, occurrenceDao);
        registerDao(Presenter.class, presenterDao);
        registerDao(Result.class, resultDao);
        registerDao(Room.class, roomDao);
        registerDao(Round.class, roundDao);
        registerDao(RoundCompetitor.class, roundCompetitorDao);
        registerDao(RoundGroup.class, roundGroupDao);
        registerDao(RoundJudge.class, roundJudgeDao);
        registerDao(Screen.class, screenDao);
        registerDao(ScreenElement.class, screenElementDao);
        registerDao(Video.class, videoDao);
    }
    
    /**
     * Empties every entity cache, so later loads read their rows again and build new objects.
     * Objects handed out earlier stay in memory but are no longer the ones this session returns
     * for their keys. This list must name the same configs as the constructor: a config left out
     * keeps its cached objects after clear.
     */
    public void clear() {
        ageGroupDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
        competitorDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        countyDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        eventCategoryDaoConfig.clearIdentityScope();
        eventGroupDaoConfig.clearIdentityScope();
        floorDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        groupCompetitorDaoConfig.clearIdentityScope();
        imageDaoConfig.clearIdentityScope();
        judgeDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        occurrenceDaoConfig.clearIdentityScope();
        presenterDaoConfig.clearIdentityScope();
        resultDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        roundDaoConfig.clearIdentityScope();
        roundCompetitorDaoConfig.clearIdentityScope();
        roundGroupDaoConfig.clearIdentityScope();
        roundJudgeDaoConfig.clearIdentityScope();
        screenDaoConfig.clearIdentityScope();
        screenElementDaoConfig.clearIdentityScope();
        videoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single DAO built for this session, so repeated calls give the same object, which
     * uses this session's cache type. A DAO taken from another session has a separate cache, even
     * over the same table.
     */
    public AgeGroupDao getAgeGroupDao() {
        return ageGroupDao;
    }

    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    public CompetitorDao getCompetitorDao() {
        return competitorDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public CountyDao getCountyDao() {
        return countyDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public EventCategoryDao getEventCategoryDao() {
        return eventCategoryDao;
    }

    public EventGroupDao getEventGroupDao() {
        return eventGroupDao;
    }

    public FloorDao getFloorDao() {
        return floorDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupCompetitorDao getGroupCompetitorDao() {
        return groupCompetitorDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public JudgeDao getJudgeDao() {
        return judgeDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public OccurrenceDao getOccurrenceDao() {
        return occurrenceDao;
    }

    public PresenterDao getPresenterDao() {
        return presenterDao;
    }

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public RoundDao getRoundDao() {
        return roundDao;
    }

    public RoundCompetitorDao getRoundCompetitorDao() {
        return roundCompetitorDao;
    }

    public RoundGroupDao getRoundGroupDao() {
        return roundGroupDao;
    }

    public RoundJudgeDao getRoundJudgeDao() {
        return roundJudgeDao;
    }

    public ScreenDao getScreenDao() {
        return screenDao;
    }

    public ScreenElementDao getScreenElementDao() {
        return screenElementDao;
    }

    /**
     * Like every getter above, it returns a final field set in the constructor, so it is never
     * null once construction has finished.
     */
    public VideoDao getVideoDao() {
        return videoDao;
    }

}
