/*
 * Keeps a local greenDAO database in step with a portal sync response, and serves the screens'
 * read queries and favourite flags from it. setDaoSession must run first, because every method
 * goes through the session it stores. A sync runs through parsePortalResponse: parseObjects
 * upserts each entity list, parseDeletions then removes rows by key, and last the response
 * timestamp is saved. Upserting incoming rows would overwrite the stored favourite flags. So
 * parseObjects first copies the favourited ids into six list fields, and writes the flags back
 * once every upsert has finished; outside that call those fields are null. Toggling a competition
 * also sets its rounds and their occurrences to the same value.
 */
package com.galrinia.core;

import android.util.Log;

import com.galrinia.core.items.ImageHolder;
import com.galrinia.data.db.model.AgeGroup;
import com.galrinia.data.db.model.AgeGroupDao;
import com.galrinia.data.db.model.Competition;
import com.galrinia.data.db.model.CompetitionDao;
import com.galrinia.data.db.model.Competitor;
import com.galrinia.data.db.model.CompetitorDao;
import com.galrinia.data.db.model.Country;
import com.galrinia.data.db.model.County;
import com.galrinia.data.db.model.CountyDao;
import com.galrinia.data.db.model.DaoSession;
import com.galrinia.data.db.model.Event;
import com.galrinia.data.db.model.EventCategory;
import com.galrinia.data.db.model.EventCategoryDao;
import com.galrinia.data.db.model.EventDao;
import com.galrinia.data.db.model.EventGroup;
import com.galrinia.data.db.model.EventGroupDao;
import com.galrinia.data.db.model.Floor;
import com.galrinia.data.db.model.FloorDao;
import com.galrinia.data.db.model.Group;
import com.galrinia.data.db.model.GroupDao;
import com.galrinia.data.db.model.Image;
import com.galrinia.data.db.model.ImageDao;
import com.galrinia.data.db.model.Judge;
import com.galrinia.data.db.model.JudgeDao;
import com.galrinia.data.db.model.Location;
import com.galrinia.data.db.model.LocationDao;
import com.galrinia.data.db.model.Occurrence;
import com.galrinia.data.db.model.OccurrenceDao;
import com.galrinia.data.db.model.Presenter;
import com.galrinia.data.db.model.PresenterDao;
import com.galrinia.data.db.model.Result;
import com.galrinia.data.db.model.ResultDao;
import com.galrinia.data.db.model.Room;
import com.galrinia.data.db.model.RoomDao;
import com.galrinia.data.db.model.Round;
import com.galrinia.data.db.model.RoundCompetitor;
import com.galrinia.data.db.model.RoundCompetitorDao;
import com.galrinia.data.db.model.RoundDao;
import com.galrinia.data.db.model.RoundGroup;
import com.galrinia.data.db.model.RoundGroupDao;
import com.galrinia.data.db.model.RoundJudge;
import com.galrinia.data.db.model.RoundJudgeDao;
import com.galrinia.data.db.model.ScreenElement;
import com.galrinia.data.db.model.ScreenElementDao;
import com.galrinia.data.db.model.Video;
import com.galrinia.data.db.model.VideoDao;
import com.galrinia.data.network.api.PortalModels;
import com.galrinia.ui.enums.Favouritable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class Model extends ModelCore {

    private static final String TAG = "Model";

    /**
     * Set by setDaoSession and read by every query and write below, so no other method can run
     * before it is set.
     */
    private DaoSession daoSession;
    /**
     * Favourited row ids, one list per entity type. gatherFavourites fills them and
     * restoreFavourites reads them. They hold lists only while parseObjects runs and are null at
     * every other time, including before the first sync.
     */
    private ArrayList<Long> favouritedCompetitors, favouritedGroups, favouritedCompetitions, favouritedEvents, favouritedOccurrences, favouritedRounds;

    // Initialisation

    @Override
    protected void setDaoSession(Object daoSession) {
        // ModelCore passes the session as Object, so it is cast here; any other type throws
        // ClassCastException.
        this.daoSession = (DaoSession) daoSession;

        initDateFormatters();

        // Sets whether SQL commands should be logged.
        QueryBuilder.LOG_SQL = true;
        // Sets whether SQL values should be logged.
        QueryBuilder.LOG_VALUES = true;

    }

    /**
     * Runs one sync pass in a fixed order: upsert objects, apply deletions, then save the
     * timestamp. Because deletions run second, an id sent both as an object and as a deletion ends
     * up deleted. The timestamp is written only after both steps return, so an exception in either
     * one leaves the previous stored timestamp unchanged.
     */
    @Override
    public void parsePortalResponse(final Object response) {
        Log.v(TAG, "parsePortalResponse: begin");

        // A null response changes nothing, not even the stored timestamp.
        if (null == response) {
            Log.v(TAG, "parsePortalResponse: nothing to do");
            return;
        }

        // The argument is typed Object by the overridden signature; anything other than
        // PortalModels throws ClassCastException here.
        PortalModels portalModels = (PortalModels) response;

        // The objects block is passed on without a null check, while parseDeletions checks its own
        // argument. A response must therefore carry objects but may omit deletions.
        parseObjects(portalModels.objects);
        parseDeletions(portalModels.deletions);

        // The response timestamp is saved under the key DB_TIMESTAMP with setStringPreference, and
        // only after parsing succeeds.
        S.getInstance().setStringPreference("DB_TIMESTAMP", portalModels.timestamp);

        Log.v(TAG, "parsePortalResponse: done");

    }

    // Parsing

    private void parseObjects(final PortalModels.Objects response) {

        // Favourites have to be read before any upsert below. insertOrReplace writes each incoming
        // row whole, so afterwards the stored IsFavourited values are gone.
        gatherFavourites();

        // Each list is upserted in its own transaction by its parse method, and an empty list
        // writes nothing. This order sets only the sequence of commits. Note that counties are
        // parsed before countries.
        parseGroupList(response.getGroups());
        parseFloorList(response.getFloors());
        parseLocationList(response.getLocations());
        parseCompetitorList(response.getCompetitors());
        parseRoundCompetitorList(response.getRoundCompetitors());
        parseRoundGroupList(response.getRoundGroups());
        parseJudgeList(response.getJudges());
        parseAgeGroupList(response.getAgeGroups());
        parseRoomList(response.getRooms());
        parseEventCategoryList(response.getEventCategories());
        parsePresenterList(response.getPresenters());
        parseEventGroupList(response.getEventGroups());
        parseRoundList(response.getRounds());
        parseOccurrenceList(response.getOccurrences());
        parseImageList(response.getImages());
        parseCompetitionList(response.getCompetitions());
        parseCountyList(response.getCounties());
        parseCountryList(response.getCountries());
        parseVideoList(response.getVideos());
        parseResultList(response.getResults());
        parseScreenElementList(response.getScreenElements());
        parseEventList(response.getEvents());
        parseRoundJudgeList(response.getRoundJudges());

        // Must run after every parse call above, since any later insertOrReplace would overwrite
        // the restored flags again. Ids that no longer match a row are simply not found. The
        // session's cached entities predate the inserts, so they are dropped first.
        daoSession.clear();
        restoreFavourites();

    }

    /**
     * Gives gatherFavourites six empty lists to fill, replacing either null or ids left over from
     * an earlier call.
     */
    private void resetFavouritedLists(){
        favouritedCompetitors = new ArrayList<>();
        favouritedGroups = new ArrayList<>();
        favouritedCompetitions = new ArrayList<>();
        favouritedEvents = new ArrayList<>();
        favouritedOccurrences = new ArrayList<>();
        favouritedRounds = new ArrayList<>();

    }

    /**
     * Reads every favourited row of the six types and keeps only their ids. Competitors and groups
     * come through the public sorted getters with withFavourites set to true. Rounds are queried
     * inline, because getRounds has no favourites-only form that works without a date.
     */
    private void gatherFavourites(){
        resetFavouritedLists();

        List<Competitor> competitors = getCompetitors(true);
        List<Group> groups = getGroups(true);
        List<Competition> competitions = getFavouritedCompetitions();
        List<Event> events = getFavouritedEvents();
        List<Occurrence> occurrences = getFavouriteOccurrences();
        List<Round> rounds = daoSession.getRoundDao().queryBuilder()
                .where(RoundDao.Properties.IsFavourited.eq(true)).build().list();

        // Ids are kept rather than entities: once the upserts replace the rows and the session is
        // cleared, these entity objects no longer reflect the database.
        for (Competitor competitor : competitors)
            favouritedCompetitors.add(competitor.getId());
        for (Group group : groups)
            favouritedGroups.add(group.getId());
        for (Competition competition : competitions)
            favouritedCompetitions.add(competition.getId());
        for (Event event : events)
            favouritedEvents.add(event.getId());
        for (Occurrence occurrence : occurrences)
            favouritedOccurrences.add(occurrence.getId());
        for (Round round : rounds)
            favouritedRounds.add(round.getId());

    }

    /**
     * The six flag updates share one transaction, so they are committed together rather than row
     * by row.
     */
    private void restoreFavourites(){
        daoSession.getDatabase().beginTransaction();

        // Each update method loads the rows whose id is in its list and sets IsFavourited to true.
        // Flags are only ever raised here; a row not in the lists keeps whatever IsFavourited
        // value the upsert wrote.
        updateFavouritedCompetitors();
        updateFavouritedGroups();
        updateFavouritedCompetitions();
        updateFavouritedEvents();
        updateFavouritedOccurrences();
        updateFavouritedRounds();

        // On Android, marking the transaction successful before endTransaction is what commits it;
        // endTransaction alone rolls back every update made since beginTransaction.
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();

        // Clearing the lists frees the ids and marks that no restore is pending until the next
        // parseObjects call.
        favouritedCompetitors = null;
        favouritedGroups = null;
        favouritedCompetitions = null;
        favouritedEvents = null;
        favouritedOccurrences = null;
        favouritedRounds = null;
    }

    /**
     * Upserts the groups in one transaction. The false argument is greenDAO's setPrimaryKey flag,
     * so keys are not written back into the entity objects. Every parse method below has this same
     * shape, changing only the DAO and the entity type.
     */
    private void parseGroupList(final List<Group>groupList){

        // An empty list returns before any DAO call, so no transaction is opened for it.
        if (0 == groupList.size())
            return;

        daoSession.getGroupDao().insertOrReplaceInTx(groupList, false);

    }

    private void parseFloorList(final List<Floor>floorList){

        if (0 == floorList.size())
            return;

        daoSession.getFloorDao().insertOrReplaceInTx(floorList, false);

    }

    private void parseLocationList(final List<Location>locationList){

        if (0 == locationList.size())
            return;

        daoSession.getLocationDao().insertOrReplaceInTx(locationList, false);

    }

    /**
     * Competitors replace existing rows whole, including their IsFavourited column, which is why
     * parseObjects gathers and restores favourites around these calls.
     */
    private void parseCompetitorList(final List<Competitor>competitorList){

        if (0 == competitorList.size())
            return;

        daoSession.getCompetitorDao().insertOrReplaceInTx(competitorList, false);

    }

    private void parseRoundCompetitorList(final List<RoundCompetitor>roundCompetitorList){

        if (0 == roundCompetitorList.size())
            return;

        daoSession.getRoundCompetitorDao().insertOrReplaceInTx(roundCompetitorList, false);

    }

    private void parseRoundGroupList(final List<RoundGroup>roundGroupList){

        if (0 == roundGroupList.size())
            return;

        daoSession.getRoundGroupDao().insertOrReplaceInTx(roundGroupList, false);

    }

    private void parseJudgeList(final List<Judge>judgeList){

        if (0 == judgeList.size())
            return;

        daoSession.getJudgeDao().insertOrReplaceInTx(judgeList, false);

    }

    private void parseAgeGroupList(final List<AgeGroup>ageGroupList){

        if (0 == ageGroupList.size())
            return;

        daoSession.getAgeGroupDao().insertOrReplaceInTx(ageGroupList, false);

    }

    private void parseRoomList(final List<Room>roomList){

        if (0 == roomList.size())
            return;

        daoSession.getRoomDao().insertOrReplaceInTx(roomList, false);

    }

    private void parseEventCategoryList(final List<EventCategory>eventCategoryList){

        if (0 == eventCategoryList.size())
            return;

        daoSession.getEventCategoryDao().insertOrReplaceInTx(eventCategoryList, false);

    }

    private void parsePresenterList(final List<Presenter>presenterList){

        if (0 == presenterList.size())
            return;

        daoSession.getPresenterDao().insertOrReplaceInTx(presenterList, false);

    }

    private void parseEventGroupList(final List<EventGroup>eventGroupList){

        if (0 == eventGroupList.size())
            return;

        daoSession.getEventGroupDao().insertOrReplaceInTx(eventGroupList, false);

    }

    /**
     * Rounds are replaced whole as well; their favourite flags come back through
     * updateFavouritedRounds after every list has been parsed.
     */
    private void parseRoundList(final List<Round>roundList){

        if (0 == roundList.size())
            return;

        daoSession.getRoundDao().insertOrReplaceInTx(roundList, false);

    }

    private void parseOccurrenceList(final List<Occurrence>occurrenceList){

        if (0 == occurrenceList.size())
            return;

        daoSession.getOccurrenceDao().insertOrReplaceInTx(occurrenceList, false);

    }

    private void parseImageList(final List<Image>imageList){

        if (0 == imageList.size())
            return;

        daoSession.getImageDao().insertOrReplaceInTx(imageList, false);

    }

    private void parseCompetitionList(final List<Competition>competitionList){

        if (0 == competitionList.size())
            return;

        daoSession.getCompetitionDao().insertOrReplaceInTx(competitionList, false);

    }

    private void parseCountryList(final List<Country>countryList){
        if (0 == countryList.size())
            return;

        daoSession.getCountryDao().insertOrReplaceInTx(countryList, false);
    }

    private void parseCountyList(final List<County>countyList){
        if (0 == countyList.size())
            return;

        daoSession.getCountyDao().insertOrReplaceInTx(countyList, false);
    }

    private void parseVideoList(final List<Video>videoList){
        if (0 == videoList.size())
            return;

        daoSession.getVideoDao().insertOrReplaceInTx(videoList, false);
    }

    private void parseResultList(final List<Result>resultList){
        if (0 == resultList.size())
            return;

        daoSession.getResultDao().insertOrReplaceInTx(resultList, false);
    }

    private void parseScreenElementList(final List<ScreenElement>screenElementList){
        if (0 == screenElementList.size())
            return;

        daoSession.getScreenElementDao().insertOrReplaceInTx(screenElementList, false);
    }

    private void parseEventList(final List<Event>eventList){
        if (0 == eventList.size())
            return;

        daoSession.getEventDao().insertOrReplaceInTx(eventList, false);
    }

    private void parseRoundJudgeList(final List<RoundJudge>roundJudgeList){
        if (0 == roundJudgeList.size())
            return;

        daoSession.getRoundJudgeDao().insertOrReplaceInTx(roundJudgeList, false);
    }


    // Deleting


    private void parseDeletions(final PortalModels.Deletions deletions) {

        // A response without a deletions block skips this step entirely.
        if (null == deletions) return;

        // The explicit transaction wraps all the per-table deletes so they commit together. Each
        // deleteByKeyInTx takes a collection of primary keys, and a key with no matching row
        // deletes nothing.
        daoSession.getDatabase().beginTransaction();

        daoSession.getGroupDao().deleteByKeyInTx(deletions.getGroups());
        daoSession.getFloorDao().deleteByKeyInTx(deletions.getFloors());
        daoSession.getLocationDao().deleteByKeyInTx(deletions.getLocations());
        daoSession.getCompetitorDao().deleteByKeyInTx(deletions.getCompetitors());
        daoSession.getRoundCompetitorDao().deleteByKeyInTx(deletions.getRoundCompetitors());
        daoSession.getRoundGroupDao().deleteByKeyInTx(deletions.getRoundGroups());
        daoSession.getJudgeDao().deleteByKeyInTx(deletions.getJudges());
        daoSession.getAgeGroupDao().deleteByKeyInTx(deletions.getAgeGroups());
        daoSession.getRoomDao().deleteByKeyInTx(deletions.getRooms());
        daoSession.getEventCategoryDao().deleteByKeyInTx(deletions.getEventCategories());
        daoSession.getPresenterDao().deleteByKeyInTx(deletions.getPresenters());
        daoSession.getEventGroupDao().deleteByKeyInTx(deletions.getEventGroups());
        daoSession.getRoundDao().deleteByKeyInTx(deletions.getRounds());
        daoSession.getOccurrenceDao().deleteByKeyInTx(deletions.getOccurrences());
        daoSession.getImageDao().deleteByKeyInTx(deletions.getImages());
        daoSession.getCompetitionDao().deleteByKeyInTx(deletions.getCompetitions());
        daoSession.getCountyDao().deleteByKeyInTx(deletions.getCounties());
        daoSession.getVideoDao().deleteByKeyInTx(deletions.getVideos());
        daoSession.getResultDao().deleteByKeyInTx(deletions.getResults());
        daoSession.getScreenElementDao().deleteByKeyInTx(deletions.getScreenElements());
        daoSession.getEventDao().deleteByKeyInTx(deletions.getEvents());
        daoSession.getRoundJudgeDao().deleteByKeyInTx(deletions.getRoundJudges());

        // As in restoreFavourites, the deletes commit only because success is marked before
        // endTransaction.
        daoSession.getDatabase().setTransactionSuccessful();
        daoSession.getDatabase().endTransaction();

    }

    // Reading.

    // Group

    public Group getGroup(final long groupId){

        // Returns null for an unknown id.
        return daoSession.getGroupDao()
                .queryBuilder()
                .where(GroupDao.Properties.Id.eq(groupId))
                .build()
                .unique();

    }

    /**
     * Sorted by Letter, then NameSimplified, both ascending. With withFavourites set, only rows
     * whose IsFavourited is true are returned; the SQL equality also leaves out rows whose flag is
     * null.
     */
    public List<Group> getGroups(boolean withFavourites){

        QueryBuilder builder = daoSession.getGroupDao()
                .queryBuilder();

        return withFavourites ? builder.where(GroupDao.Properties.IsFavourited.eq(true))
                .orderAsc(GroupDao.Properties.Letter, GroupDao.Properties.NameSimplified)
                .build()
                .list() : builder
                .orderAsc(GroupDao.Properties.Letter, GroupDao.Properties.NameSimplified)
                .build()
                .list();

    }

    /**
     * Loads the groups gathered before the upsert and writes each one back with the flag raised.
     * update issues one statement per row inside the transaction that restoreFavourites opened.
     */
    private void updateFavouritedGroups(){

        List<Group> groups = daoSession.getGroupDao()
                .queryBuilder()
                .where(GroupDao.Properties.Id.in(favouritedGroups))
                .build()
                .list();

        for (Group group : groups) {
            group.setIsFavourited(true);
            daoSession.getGroupDao().update(group);
        }

    }

    // Location

    public Location getLocation(final long locationId){

        return daoSession.getLocationDao()
                .queryBuilder()
                .where(LocationDao.Properties.Id.eq(locationId))
                .build()
                .unique();

    }

    /**
     * No ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public List<Location> getLocations(){

        return daoSession.getLocationDao()
                .queryBuilder()
                .build()
                .list();

    }

    // Competitor

    public Competitor getCompetitor(final long competitorId){

        return daoSession.getCompetitorDao()
                .queryBuilder()
                .where(CompetitorDao.Properties.Id.eq(competitorId))
                .build()
                .unique();

    }

    /**
     * Sorted by Letter, then first name, then last name. For example, two competitors under letter
     * A with first names Ann and Ben are ordered by first name, whatever their last names.
     * withFavourites filters the same way as in getGroups.
     */
    public List<Competitor> getCompetitors(boolean withFavourites){

        QueryBuilder builder = daoSession.getCompetitorDao()
                .queryBuilder();

        return withFavourites ? builder.where(CompetitorDao.Properties.IsFavourited.eq(true))
                .orderAsc(CompetitorDao.Properties.Letter, CompetitorDao.Properties.FirstNameSimplified, CompetitorDao.Properties.LastNameSimplified)
                .build()
                .list() : builder
                .orderAsc(CompetitorDao.Properties.Letter, CompetitorDao.Properties.FirstNameSimplified, CompetitorDao.Properties.LastNameSimplified)
                .build()
                .list();

    }

    /**
     * Same pattern as updateFavouritedGroups, applied to competitor ids.
     */
    private void updateFavouritedCompetitors(){

        List<Competitor> competitors = daoSession.getCompetitorDao()
                .queryBuilder()
                .where(CompetitorDao.Properties.Id.in(favouritedCompetitors))
                .build()
                .list();

        for (Competitor competitor : competitors) {
            competitor.setIsFavourited(true);
            daoSession.getCompetitorDao().update(competitor);
        }

    }

    // RoundCompetitor

    public List<RoundCompetitor> getRoundCompetitors(final long roundId){

        // Returns the entries of one round in ascending Ordering; an unknown round id gives an
        // empty list.
        return daoSession.getRoundCompetitorDao()
                .queryBuilder()
                .where(RoundCompetitorDao.Properties.RoundId.eq(roundId))
                .orderAsc(RoundCompetitorDao.Properties.Ordering)
                .build()
                .list();

    }

    // RoundGroup

    public List<RoundGroup> getRoundGroups(final long roundId){

        // Same as getRoundCompetitors, but for the round's group entries.
        return daoSession.getRoundGroupDao()
                .queryBuilder()
                .where(RoundGroupDao.Properties.RoundId.eq(roundId))
                .orderAsc(RoundGroupDao.Properties.Ordering)
                .build()
                .list();

    }

    // AgeGroup

    public List<AgeGroup> getAgeGroups(){

        return daoSession.getAgeGroupDao()
                .queryBuilder()
                .build()
                .list();

    }

    // Round


    /**
     * getRound
     * Accessor method for retrieving the Round with the given ID.
     * @param roundId ID of the Round.
     * @return Model object representing the round.
     */
    public Round getRound(final long roundId){

        return daoSession.getRoundDao()
                .queryBuilder()
                .where(RoundDao.Properties.Id.eq(roundId))
                .build()
                .unique();

    }

    /**
     * Same pattern as updateFavouritedGroups, applied to round ids.
     */
    private void updateFavouritedRounds(){

        List<Round> rounds = daoSession.getRoundDao()
                .queryBuilder()
                .where(RoundDao.Properties.Id.in(favouritedRounds))
                .build()
                .list();

        for (Round round : rounds) {
            round.setIsFavourited(true);
            daoSession.getRoundDao().update(round);
        }

    }

    /**
     * Only rounds with a date: the isNotNull filter leaves undated rounds out. The result is
     * sorted by date, then start time.
     */
    public List<Round> getRounds(){

        return daoSession.getRoundDao()
                .queryBuilder()
                .where(RoundDao.Properties.Date.isNotNull())
                .orderAsc(RoundDao.Properties.Date, RoundDao.Properties.TimeStart)
                .build()
                .list();

    }

    public List<Round> getRounds(final Date date, boolean withFavourites){

        QueryBuilder builder = daoSession.getRoundDao()
                .queryBuilder();

        // greenDAO compares the Date as stored, so a value whose time of day differs from the
        // stored one matches nothing.
        WhereCondition dateCondition = RoundDao.Properties.Date.eq(date);

        // With withFavourites the date and flag conditions are joined with AND. Because every
        // returned row shares the one date, TimeStart alone decides the order.
        return builder.where(withFavourites ? builder.and(dateCondition,
                RoundDao.Properties.IsFavourited.eq(true)) : dateCondition)
                .orderAsc(RoundDao.Properties.Date, RoundDao.Properties.TimeStart)
                .build()
                .list();

    }

    public List<Round> getRounds(Competitor competitor){

        // Raw SQL selects rounds linked to the competitor through ROUND_COMPETITOR. Table and
        // column names must match the generated schema, because this string bypasses the
        // Properties constants. The competitor id is a number appended directly to the string. An
        // ORDER BY inside IN orders nothing, so the outer query orders by date, start and number.
        String query = "_id IN (SELECT ROUND_ID"
                + " FROM ROUND_COMPETITOR AS RC"
                + " JOIN ROUND AS R ON RC.round_id=R._id"
                + " JOIN COMPETITION AS C ON R.competition_id=C._id"
                + " WHERE ( RC.competitor_id=" + competitor.getId() + " )"
                + "ORDER BY R.date, R.time_start, C.number)";

        // greenDAO inserts the raw condition into the WHERE clause as written. In orderRaw, T is
        // the alias greenDAO gives the queried ROUND table, so the correlated subquery fetches
        // each row's competition number for the third sort key. list() builds the query itself, so
        // no build() call is needed here.
        return daoSession.getRoundDao()
                .queryBuilder()
                .where(new WhereCondition.StringCondition(query))
                .orderAsc(RoundDao.Properties.Date, RoundDao.Properties.TimeStart)
                .orderRaw("(SELECT NUMBER FROM COMPETITION WHERE _id=T.COMPETITION_ID)")
                .list();

    }

    public List<Round> getRounds(Group group){

        // Same query as the competitor form, but joined through ROUND_GROUP and matched on
        // group_id; the alias RC names that table here. Because the JOIN on COMPETITION is an
        // inner join, a round whose competition row is missing is not returned.
        String query = "_id IN (SELECT ROUND_ID "
                + "FROM ROUND_GROUP AS RC "
                + "JOIN ROUND AS R ON RC.round_id=R._id "
                + "JOIN COMPETITION AS C ON R.competition_id=C._id "
                + "WHERE ( RC.group_id=" + group.getId() + " )"
                + "ORDER BY R.date, R.time_start, C.number)";

        // The ordering is the same as in getRounds(Competitor): date, start time, then competition
        // number through the correlated subquery.
        return daoSession.getRoundDao()
                .queryBuilder()
                .where(new WhereCondition.StringCondition(query))
                .orderAsc(RoundDao.Properties.Date, RoundDao.Properties.TimeStart)
                .orderRaw("(SELECT NUMBER FROM COMPETITION WHERE _id=T.COMPETITION_ID)")
                .list();

    }

    // Occurrence

    public Occurrence getOccurrence(final long occurrenceId){

        return daoSession.getOccurrenceDao()
                .queryBuilder()
                .where(OccurrenceDao.Properties.Id.eq(occurrenceId))
                .build()
                .unique();

    }

    /**
     * Matches on the round's id in RoundId. unique() returns null when the round has no
     * occurrence, and throws when more than one occurrence points at the round.
     */
    public Occurrence getOccurrence(final Round round){

        return daoSession.getOccurrenceDao()
                .queryBuilder()
                .where(OccurrenceDao.Properties.RoundId.eq(round.getId()))
                .build()
                .unique();

    }

    /**
     * All occurrences, sorted by date and then start time, with no filter.
     */
    public List<Occurrence> getOccurrences(){

        return daoSession.getOccurrenceDao()
                .queryBuilder()
                .orderAsc(OccurrenceDao.Properties.Date, OccurrenceDao.Properties.TimeStart)
                .build()
                .list();

    }

    /**
     * Same pattern as updateFavouritedGroups, applied to occurrence ids.
     */
    private void updateFavouritedOccurrences(){

        List<Occurrence> occurrences = daoSession.getOccurrenceDao()
                .queryBuilder()
                .where(OccurrenceDao.Properties.Id.in(favouritedOccurrences))
                .build()
                .list();

        for (Occurrence occurrence : occurrences) {
            occurrence.setIsFavourited(true);
            daoSession.getOccurrenceDao().update(occurrence);
        }

    }

    /**
     * Called only by gatherFavourites; the result has no ordering, since only the ids are used.
     */
    private List<Occurrence> getFavouriteOccurrences(){

        return daoSession.getOccurrenceDao()
                .queryBuilder()
                .where(OccurrenceDao.Properties.IsFavourited.eq(true))
                .build()
                .list();

    }

    public List<Occurrence> getOccurrences(final Date date, boolean withFavourites){

        QueryBuilder builder = daoSession.getOccurrenceDao()
                .queryBuilder();

        WhereCondition dateCondition = OccurrenceDao.Properties.Date.eq(date);

        // Within a date, occurrences are sorted by Slot before TimeStart, unlike rounds and
        // events, which go straight to TimeStart. For example, slot 1 at 14:00 is listed before
        // slot 2 at 10:00.
        return builder.where(withFavourites ? builder.and(dateCondition, OccurrenceDao.Properties.IsFavourited.eq(true)) : dateCondition)
                .orderAsc(OccurrenceDao.Properties.Date, OccurrenceDao.Properties.Slot, OccurrenceDao.Properties.TimeStart)
                .build()
                .list();

    }

    // Images

    @Override
    public ImageHolder getImage(final long imageId) {

        // Returns a plain ImageHolder rather than the database entity, which matches the @Override
        // return type.
        Image image = daoSession.getImageDao()
                .queryBuilder()
                .where(ImageDao.Properties.Id.eq(imageId))
                .build()
                .unique();

        // An unknown id gives null (the screens skip it). Only the source, width and height reach
        // the holder.
        if (image == null) {
            return null;
        }
        ImageHolder imageHolder = new ImageHolder();

        imageHolder.mSrc = image.getSrc();
        imageHolder.mWidth = image.getSrcW();
        imageHolder.mHeight = image.getSrcH();

        return imageHolder;

    }

    // Competition

    public Competition getCompetition(final long competitionId){

        // Returns null for an unknown id. The toggle methods below dereference this result
        // directly.
        return daoSession.getCompetitionDao()
                .queryBuilder()
                .where(CompetitionDao.Properties.Id.eq(competitionId))
                .build()
                .unique();

    }

    /**
     * Same pattern as updateFavouritedGroups, applied to competition ids.
     */
    private void updateFavouritedCompetitions(){

        List<Competition> competitions = daoSession.getCompetitionDao()
                .queryBuilder()
                .where(CompetitionDao.Properties.Id.in(favouritedCompetitions))
                .build()
                .list();

        for (Competition competition : competitions) {
            competition.setIsFavourited(true);
            daoSession.getCompetitionDao().update(competition);
        }

    }

    /**
     * Called only by gatherFavourites; it filters on IsFavourited true and applies no ordering.
     */
    private List<Competition> getFavouritedCompetitions(){

        return daoSession.getCompetitionDao()
                .queryBuilder()
                .where(CompetitionDao.Properties.IsFavourited.eq(true))
                .build()
                .list();

    }

    /**
     * Returns only competitions whose HasResults equals 1; with withFavourites, their IsFavourited
     * must also be true. isSortedByNumber picks ascending Number; otherwise the newest Timestamp
     * comes first.
     */
    public List<Competition> getCompetitionResults(boolean isSortedByNumber, boolean withFavourites) {

        QueryBuilder builder = daoSession.getCompetitionDao()
                .queryBuilder();

        WhereCondition conditions = CompetitionDao.Properties.HasResults.eq(1);
        // The flag condition is ANDed onto the results condition, so both sort branches below
        // share one filter.
        if (withFavourites) conditions = builder.and(conditions, CompetitionDao.Properties.IsFavourited.eq(true));

        return isSortedByNumber ? builder.where(conditions).orderAsc(CompetitionDao.Properties.Number).build().list()
                : builder.where(conditions).orderDesc(CompetitionDao.Properties.Timestamp).build().list();
    }

    // Videos

    public List<Video> getVideos(){

        // Newest Timestamp first.
        return daoSession.getVideoDao().queryBuilder()
                .orderDesc(VideoDao.Properties.Timestamp)
                .build().list();

    }

    // Results

    public List<Result> getResults(Competitor competitor){
        // Rows whose CompetitorId equals the competitor's id, in no set order.
        return daoSession.getResultDao().queryBuilder().where(ResultDao.Properties.CompetitorId.eq(competitor.getId())).build().list();
    }

    public List<Result> getResults(Group group){
        // Rows whose GroupId equals the group's id, in no set order.
        return daoSession.getResultDao().queryBuilder().where(ResultDao.Properties.GroupId.eq(group.getId())).build().list();
    }

    // Screen Elements

    public List<ScreenElement> getScreenElements(final long screenId){
        // The elements of one screen in ascending Ordering; an unknown screen id gives an empty
        // list.
        return daoSession.getScreenElementDao()
                .queryBuilder()
                .where(ScreenElementDao.Properties.ScreenId.eq(screenId))
                .orderAsc(ScreenElementDao.Properties.Ordering)
                .build()
                .list();
    }

    // Events

    public Event getEvent(final long eventId){
        return daoSession.getEventDao().queryBuilder().where(EventDao.Properties.Id.eq(eventId)).build().unique();
    }

    /**
     * All events, sorted by date and then start time.
     */
    public List<Event> getEvents(){
        return daoSession.getEventDao().queryBuilder()
                .orderAsc(EventDao.Properties.Date, EventDao.Properties.TimeStart)
                .build().list();
    }

    /**
     * Public, and also used by gatherFavourites. It has no ordering.
     */
    public List<Event> getFavouritedEvents(){
        return daoSession.getEventDao().queryBuilder()
                .where(EventDao.Properties.IsFavourited.eq(true))
                .build()
                .list();
    }

    /**
     * Same pattern as updateFavouritedGroups, applied to event ids.
     */
    private void updateFavouritedEvents(){

        List<Event> events = daoSession.getEventDao()
                .queryBuilder()
                .where(EventDao.Properties.Id.in(favouritedEvents))
                .build()
                .list();

        for (Event event : events) {
            event.setIsFavourited(true);
            daoSession.getEventDao().update(event);
        }

    }

    public List<Event> getEvents(final Date date, boolean withFavourites){

        QueryBuilder builder = daoSession.getEventDao()
                .queryBuilder();

        WhereCondition dateCondition = EventDao.Properties.Date.eq(date);

        // As with rounds, the flag condition is ANDed with the date when withFavourites is set,
        // and within the single date TimeStart gives the order.
        return builder.where(withFavourites ? builder.and(dateCondition, EventDao.Properties.IsFavourited.eq(true)) : dateCondition)
                .orderAsc(EventDao.Properties.Date, EventDao.Properties.TimeStart)
                .build()
                .list();

    }

    // Favourites

    public boolean getIsFavourited(Favouritable type, long primaryKey){

        // Sends the type to the matching id lookup and then to the overload for that entity. The
        // id must name an existing row, because the overload dereferences the looked-up entity.
        switch (type) {

            case COMPETITION:
                return getIsFavourited(getCompetition(primaryKey));
            case COMPETITOR:
                return getIsFavourited(getCompetitor(primaryKey));
            case EVENT:
                return getIsFavourited(getEvent(primaryKey));
            case GROUP:
                return getIsFavourited(getGroup(primaryKey));
            case ROUND:
                return getIsFavourited(getRound(primaryKey));
        }
        // Reached by any Favouritable value without a case above, which is reported as not
        // favourited. OCCURRENCE-style values therefore need a case added here before they report
        // anything.
        return false;
    }

    /**
     * IsFavourited is a Boolean that may be null; null reads as false, as in every overload below.
     */
    public boolean getIsFavourited(Competition competition){
        return null != competition.getIsFavourited() && competition.getIsFavourited();
    }

    public boolean getIsFavourited(Round round){
        return null != round.getIsFavourited() && round.getIsFavourited();
    }

    public boolean getIsFavourited(Event event){
        return null != event.getIsFavourited() && event.getIsFavourited();
    }

    public boolean getIsFavourited(Competitor competitor){
        return null != competitor.getIsFavourited() && competitor.getIsFavourited();
    }

    public boolean getIsFavourited(Group group){
        return null != group.getIsFavourited() && group.getIsFavourited();
    }

    /**
     * Flips the flag of the given row and returns the new value. ROUND does not flip the round on
     * its own: it toggles the round's competition, which carries every round of that competition
     * along.
     */
    public boolean toggleIsFavourited(Favouritable type, long primaryKey){

        switch (type) {

            case COMPETITION:
                return toggleCompetitionIsFavourited(primaryKey);
            case COMPETITOR:
                return toggleCompetitorIsFavourited(primaryKey);
            case EVENT:
                return toggleEventIsFavourited(primaryKey);
            case GROUP:
                return toggleGroupIsFavourited(primaryKey);
            case ROUND:
                return toggleRoundIsFavourited(primaryKey);
        }

        // Reached by any type without a case above; nothing is written and false is returned.
        return false;

    }

    /**
     * For example, with round 12 in competition 3 and neither favourited, this sets competition 3
     * to true. That in turn sets round 12, every other round of competition 3, and their
     * occurrences to true, and returns true.
     */
    private boolean toggleRoundIsFavourited(long roundId){

        Round round = getRound(roundId);
        return toggleCompetitionIsFavourited(round.getCompetitionId());

    }

    private boolean toggleGroupIsFavourited(long groupId){

        Group group = getGroup(groupId);
        // Null counts as not favourited, so the first toggle of a group that was never flagged
        // sets it to true.
        boolean isFavourited = !(null != group.getIsFavourited() && group.getIsFavourited());
        group.setIsFavourited(isFavourited);
        // insertOrReplace writes the whole entity back under its existing key. The same call is
        // used by every toggle below.
        daoSession.insertOrReplace(group);
        return isFavourited;

    }

    private boolean toggleEventIsFavourited(long eventId){

        // Flips the event's own flag, with null read as not favourited.
        Event event = getEvent(eventId);
        boolean isFavourited = !(null != event.getIsFavourited() && event.getIsFavourited());

        event.setIsFavourited(isFavourited);
        daoSession.insertOrReplace(event);

        // The occurrence gets the event's new value rather than a flip of its own, so the two
        // agree after the call even if they differed before. A non-null OccurrenceId and an
        // occurrence row for it are required, since both are dereferenced.
        Occurrence occurrence = getOccurrence(event.getOccurrenceId().longValue());
        occurrence.setIsFavourited(isFavourited);
        daoSession.insertOrReplace(occurrence);

        return isFavourited;

    }

    /**
     * Flips only the competitor's own flag; its rounds and results are left unchanged.
     */
    private boolean toggleCompetitorIsFavourited(long competitorId){

        Competitor competitor = getCompetitor(competitorId);
        boolean isFavourited = !(null != competitor.getIsFavourited() && competitor.getIsFavourited());
        competitor.setIsFavourited(isFavourited);
        daoSession.insertOrReplace(competitor);
        return isFavourited;

    }

    /**
     * Flips the competition, then copies the new value onto every round with that CompetitionId
     * and onto each round's occurrence.
     */
    private boolean toggleCompetitionIsFavourited(long competitionId){

        Competition competition = getCompetition(competitionId);
        boolean isFavourited = !(null != competition.getIsFavourited() && competition.getIsFavourited());
        competition.setIsFavourited(isFavourited);
        daoSession.insertOrReplace(competition);

        // The rounds are queried directly by CompetitionId, including undated ones, which
        // getRounds() would leave out.
        List<Round> rounds = daoSession.getRoundDao()
                .queryBuilder()
                .where(RoundDao.Properties.CompetitionId.eq(competitionId))
                .build().list();

        Occurrence occurrence;
        for (Round round : rounds) {
            // Rounds are set to the competition's new value, not flipped, so a round that was
            // already favourited on its own stays in step.
            round.setIsFavourited(isFavourited);
            daoSession.insertOrReplace(round);

            // getOccurrence(round) uses unique(), so each round of the competition needs exactly
            // one occurrence here; with none, the next line dereferences null.
            occurrence = getOccurrence(round);
            occurrence.setIsFavourited(isFavourited);
            daoSession.insertOrReplace(occurrence);

        }
        return isFavourited;

    }

    // Floors

    public Floor getFloor(final long floorId){
        // Lookups by id from here on return null for an unknown id, as with the earlier single-row
        // getters.
        return daoSession.getFloorDao().queryBuilder().where(FloorDao.Properties.Id.eq(floorId)).build().unique();
    }

    /**
     * No ORDER BY, so callers get SQLite's row order. The same holds for the other whole-table
     * getters below.
     */
    public List<Floor> getFloors(){
        return daoSession.getFloorDao().queryBuilder().build().list();
    }

    // Round Competitors

    public RoundCompetitor getRoundCompetitor(final long roundCompetitorId){
        return daoSession.getRoundCompetitorDao().queryBuilder().where(RoundCompetitorDao.Properties.Id.eq(roundCompetitorId)).build().unique();
    }

    // Round Groups

    public RoundGroup getRoundGroup(final long roundGroupId){
        return daoSession.getRoundGroupDao().queryBuilder().where(RoundGroupDao.Properties.Id.eq(roundGroupId)).build().unique();
    }

    // Judges

    public Judge getJudge(final long judgeId){
        return daoSession.getJudgeDao().queryBuilder().where(JudgeDao.Properties.Id.eq(judgeId)).build().unique();
    }

    public List<Judge> getJudges(){
        return daoSession.getJudgeDao().queryBuilder().build().list();
    }

    // Age Groups

    public AgeGroup getAgeGroup(final long ageGroupId){
        return daoSession.getAgeGroupDao().queryBuilder().where(AgeGroupDao.Properties.Id.eq(ageGroupId)).build().unique();
    }

    // Rooms

    public Room getRoom(final long roomId){
        return daoSession.getRoomDao().queryBuilder().where(RoomDao.Properties.Id.eq(roomId)).build().unique();
    }

    public List<Room> getRooms(){
        return daoSession.getRoomDao().queryBuilder().build().list();
    }

    // Event Categories

    public EventCategory getEventCategory(final long eventCategoryId){
        return daoSession.getEventCategoryDao().queryBuilder().where(EventCategoryDao.Properties.Id.eq(eventCategoryId)).build().unique();
    }

    public List<EventCategory> getEventCategorys(){
        return daoSession.getEventCategoryDao().queryBuilder().build().list();
    }

    // Presenters

    public Presenter getPresenter(final long presenterId){
        return daoSession.getPresenterDao().queryBuilder().where(PresenterDao.Properties.Id.eq(presenterId)).build().unique();
    }

    public List<Presenter> getPresenters(){
        return daoSession.getPresenterDao().queryBuilder().build().list();
    }

    // Event Groups

    public EventGroup getEventGroup(final long eventGroupId){
        return daoSession.getEventGroupDao().queryBuilder().where(EventGroupDao.Properties.Id.eq(eventGroupId)).build().unique();
    }

    public List<EventGroup> getEventGroups(){
        return daoSession.getEventGroupDao().queryBuilder().build().list();
    }

    // Rounds by location

    public List<Round> getRounds(Location location){

        // Rounds at the location need no link table. As above, the outer query does the ordering.
        String query = "_id IN (SELECT R._ID"
                + " FROM ROUND AS R"
                + " JOIN COMPETITION AS C ON R.competition_id=C._id"
                + " WHERE ( R.location_id=" + location.getId() + " )"
                + "ORDER BY R.date, R.time_start, C.number)";

        // The IN subquery reads ROUND itself, filtered on location_id, and still inner-joins
        // COMPETITION, so a round whose competition row is missing is not returned. The ordering,
        // including the correlated competition-number subquery on T, matches the competitor and
        // group forms.
        return daoSession.getRoundDao()
                .queryBuilder()
                .where(new WhereCondition.StringCondition(query))
                .orderAsc(RoundDao.Properties.Date, RoundDao.Properties.TimeStart)
                .orderRaw("(SELECT NUMBER FROM COMPETITION WHERE _id=T.COMPETITION_ID)")
                .list();

    }

    // Round Judges

    public RoundJudge getRoundJudge(final long roundJudgeId){
        // Returns null for an unknown id. getRoundJudges below returns every row unfiltered.
        return daoSession.getRoundJudgeDao().queryBuilder().where(RoundJudgeDao.Properties.Id.eq(roundJudgeId)).build().unique();
    }

    public List<RoundJudge> getRoundJudges(){
        return daoSession.getRoundJudgeDao().queryBuilder().build().list();
    }

    // ScreenElements

    public ScreenElement getScreenElement(final long screenElementId){
        return daoSession.getScreenElementDao().queryBuilder().where(ScreenElementDao.Properties.Id.eq(screenElementId)).build().unique();
    }

    // Images

    public List<Image> getImages(){
        return daoSession.getImageDao().queryBuilder().build().list();
    }

    // Countys

    public County getCounty(final long countyId){
        return daoSession.getCountyDao().queryBuilder().where(CountyDao.Properties.Id.eq(countyId)).build().unique();
    }

    public List<County> getCountys(){
        return daoSession.getCountyDao().queryBuilder().build().list();
    }

    // Videos

    public Video getVideo(final long videoId){
        // Returns null for an unknown id. getVideos above gives the sorted list.
        return daoSession.getVideoDao().queryBuilder().where(VideoDao.Properties.Id.eq(videoId)).build().unique();
    }

    // Results

    public Result getResult(final long resultId){
        return daoSession.getResultDao().queryBuilder().where(ResultDao.Properties.Id.eq(resultId)).build().unique();
    }

    /**
     * Every result row, unfiltered and unordered, unlike the competitor and group overloads above.
     */
    public List<Result> getResults(){
        return daoSession.getResultDao().queryBuilder().build().list();
    }

}
