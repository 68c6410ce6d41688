/*
 * Declares the app's database tables for greenDAO's code generator and writes the generated
 * classes to the directory given as the first argument. Four small helpers add the shared column
 * sets: id plus name, id plus first and last name, the address block, and a Long foreign key with
 * its to-one relation. toOne returns the key property it creates, so the same column can also back
 * a to-many list on the other side. A target entity must be created before a relation names it.
 * After generating, two of the produced files are deleted.
 */
import java.io.File;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

/**
 * The greenDAO schema (version 2) of com.galrinia.data.db.model. The build runs it with greenDAO's
 * generator: java -cp greendao-generator/* GreenDaoSchema.java OUTPUT_DIR. The given DaoMaster and
 * DaoSession in src/main/java are the ones compiled, so their generated copies are removed.
 */
public class GreenDaoSchema {

    public static void main(String[] args) throws Exception {
        // Schema version 2; the package here must match the directory that is cleaned up after
        // generation.
        Schema schema = new Schema(2, "com.galrinia.data.db.model");

        // Each named entity gets an id and a name column and nothing else unless added below.
        Entity country = named(schema, "Country");
        Entity county = named(schema, "County");
        Entity floor = named(schema, "Floor");
        Entity eventCategory = named(schema, "EventCategory");
        Entity eventGroup = named(schema, "EventGroup");
        Entity screen = named(schema, "Screen");

        Entity ageGroup = named(schema, "AgeGroup");
        ageGroup.addIntProperty("minimum");

        // person gives an id plus firstName and lastName; Competitor adds further columns to it.
        Entity judge = person(schema, "Judge");
        Entity presenter = person(schema, "Presenter");

        Entity location = named(schema, "Location");
        location.addStringProperty("address");
        location.addStringProperty("email");
        location.addStringProperty("tel");
        location.addStringProperty("web");
        location.addDoubleProperty("latitude");
        location.addDoubleProperty("longitude");

        Entity room = named(schema, "Room");
        // Each toOne adds a Long key column and a to-one relation, so Room gets locationId and
        // floorId with location and floor accessors.
        toOne(room, location, "locationId", "location");
        toOne(room, floor, "floorId", "floor");

        // Built directly rather than with named, so Image has no name column.
        Entity image = schema.addEntity("Image");
        image.addIdProperty();
        image.addStringProperty("src");
        image.addIntProperty("srcW");
        image.addIntProperty("srcH");

        Entity video = named(schema, "Video");
        video.addStringProperty("path");
        video.addStringProperty("duration");
        video.addStringProperty("timestamp");

        Entity competitor = person(schema, "Competitor");
        competitor.addStringProperty("firstNameSimplified");
        competitor.addStringProperty("lastNameSimplified");
        // address adds letter, address, isFavourited and the county and country keys; Competitor
        // and Group share this block.
        address(competitor, county, country);

        Entity group = named(schema, "Group");
        group.addStringProperty("nameSimplified");
        address(group, county, country);

        // Only plain Long ids with no relation declared, so the generated class holds the ids
        // without accessors for the linked rows.
        Entity groupCompetitor = schema.addEntity("GroupCompetitor");
        groupCompetitor.addIdProperty();
        groupCompetitor.addLongProperty("groupId");
        groupCompetitor.addLongProperty("competitorId");

        Entity competition = named(schema, "Competition");
        competition.addIntProperty("number");
        competition.addStringProperty("about");
        competition.addIntProperty("hasResults");
        competition.addStringProperty("timestamp");
        competition.addBooleanProperty("isFavourited");
        toOne(competition, ageGroup, "ageGroupId", "ageGroup");

        Entity round = named(schema, "Round");
        round.addDateProperty("date");
        round.addStringProperty("timeStart");
        round.addBooleanProperty("isFavourited");
        // The returned competitionId property also backs the to-many: competition.getRounds()
        // lists the rounds whose competitionId equals that competition's id.
        Property roundCompetitionId = toOne(round, competition, "competitionId", "competition");
        toOne(round, location, "locationId", "location");
        toOne(round, presenter, "presenterId", "presenter");
        competition.addToMany(round, roundCompetitionId).setName("rounds");

        Entity roundJudge = schema.addEntity("RoundJudge");
        roundJudge.addIdProperty();
        // roundId is added directly, not through toOne, so RoundJudge has no to-one back to Round,
        // only Round's roundJudges list over this column.
        Property roundJudgeRoundId = roundJudge.addLongProperty("roundId").getProperty();
        toOne(roundJudge, judge, "judgeId", "judge");
        round.addToMany(roundJudge, roundJudgeRoundId).setName("roundJudges");

        Entity roundCompetitor = schema.addEntity("RoundCompetitor");
        roundCompetitor.addIdProperty();
        // A plain column: no to-many from Round to RoundCompetitor is declared, unlike
        // roundJudges.
        roundCompetitor.addLongProperty("roundId");
        roundCompetitor.addIntProperty("ordering");
        toOne(roundCompetitor, competitor, "competitorId", "competitor");

        Entity roundGroup = schema.addEntity("RoundGroup");
        roundGroup.addIdProperty();
        roundGroup.addLongProperty("roundId");
        roundGroup.addIntProperty("ordering");
        toOne(roundGroup, group, "groupId", "group");

        Entity result = schema.addEntity("Result");
        result.addIdProperty();
        result.addStringProperty("rankDescription");
        result.addIntProperty("ordering");
        // Same pattern as rounds: this column backs Competition's results list without a to-one
        // back to Competition.
        Property resultCompetitionId = result.addLongProperty("competitionId").getProperty();
        toOne(result, competitor, "competitorId", "competitor");
        toOne(result, group, "groupId", "group");
        competition.addToMany(result, resultCompetitionId).setName("results");

        Entity event = named(schema, "Event");
        event.addStringProperty("about");
        event.addDateProperty("date");
        event.addStringProperty("timeStart");
        event.addBooleanProperty("isFavourited");
        event.addLongProperty("occurrenceId");
        toOne(event, location, "locationId", "location");
        toOne(event, room, "roomId", "room");
        toOne(event, eventCategory, "categoryId", "category");

        Entity occurrence = schema.addEntity("Occurrence");
        occurrence.addIdProperty();
        occurrence.addDateProperty("date");
        occurrence.addStringProperty("timeStart");
        occurrence.addIntProperty("slot");
        occurrence.addBooleanProperty("isFavourited");
        // Occurrence carries to-one relations to both Round and Event, each over its own key
        // column.
        toOne(occurrence, round, "roundId", "round");
        toOne(occurrence, event, "eventId", "event");

        Entity screenElement = schema.addEntity("ScreenElement");
        screenElement.addIdProperty();
        screenElement.addLongProperty("screenId");
        screenElement.addIntProperty("type");
        screenElement.addStringProperty("value");
        screenElement.addIntProperty("ordering");

        // args[0] is required; running with no argument throws ArrayIndexOutOfBoundsException
        // before anything is written.
        File out = new File(args[0]);
        out.mkdirs();
        // Generates every entity's sources under out, in directories that follow the schema
        // package.
        new DaoGenerator().generateAll(schema, out.getPath());
        File pkg = new File(out, "com/galrinia/data/db/model");
        // delete returns false when the file is absent; the result is ignored.
        new File(pkg, "DaoMaster.java").delete();
        new File(pkg, "DaoSession.java").delete();
    }

    private static Entity named(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        entity.addStringProperty("name");
        return entity;
    }

    private static Entity person(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        entity.addStringProperty("firstName");
        entity.addStringProperty("lastName");
        return entity;
    }

    private static void address(Entity entity, Entity county, Entity country) {
        entity.addStringProperty("letter");
        entity.addStringProperty("address");
        entity.addBooleanProperty("isFavourited");
        toOne(entity, county, "countyId", "county");
        toOne(entity, country, "countryId", "country");
    }

    /**
     * Returns the key property so callers can reuse the column, as the rounds and results lists
     * do.
     */
    private static Property toOne(Entity entity, Entity target, String idName, String name) {
        Property id = entity.addLongProperty(idName).getProperty();
        entity.addToOne(target, id, name);
        return id;
    }
}
