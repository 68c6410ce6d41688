/*
 * Models the JSON body of a portal sync response, which Gson fills by matching each
 * @SerializedName key to a field. The root holds three values: an Objects block of entity lists to
 * store, a Deletions block of numeric ids to remove, and a raw timestamp string. Every list getter
 * in both nested classes returns the deserialized list, or an immutable empty list when the key
 * was absent or null. Callers can therefore loop over any getter without a null check. The three
 * root fields have no such fallback and may be null.
 */
package com.galrinia.data.network.api;

import com.google.gson.annotations.SerializedName;
import com.galrinia.data.db.model.AgeGroup;
import com.galrinia.data.db.model.Competition;
import com.galrinia.data.db.model.Competitor;
import com.galrinia.data.db.model.Country;
import com.galrinia.data.db.model.County;
import com.galrinia.data.db.model.Event;
import com.galrinia.data.db.model.EventCategory;
import com.galrinia.data.db.model.EventGroup;
import com.galrinia.data.db.model.Floor;
import com.galrinia.data.db.model.Group;
import com.galrinia.data.db.model.Image;
import com.galrinia.data.db.model.Judge;
import com.galrinia.data.db.model.Location;
import com.galrinia.data.db.model.Occurrence;
import com.galrinia.data.db.model.Presenter;
import com.galrinia.data.db.model.Result;
import com.galrinia.data.db.model.Room;
import com.galrinia.data.db.model.Round;
import com.galrinia.data.db.model.RoundCompetitor;
import com.galrinia.data.db.model.RoundGroup;
import com.galrinia.data.db.model.RoundJudge;
import com.galrinia.data.db.model.ScreenElement;
import com.galrinia.data.db.model.Video;

import java.util.Collections;
import java.util.List;

/**
 * Root of the response. Gson builds it through the no-argument constructor and then sets the
 * public fields by reflection, so it keeps no rules of its own about which keys must be present.
 */
public final class PortalModels {

    /**
     * Null when the payload has no "objects" key. Callers must check it before using the null-safe
     * getters inside.
     */
    @SerializedName("objects")
    public Objects objects;

    /**
     * Null when the payload has no "deletions" key. As with objects, the empty-list fallback only
     * applies one level down.
     */
    @SerializedName("deletions")
    public Deletions deletions;

    /**
     * Kept exactly as received and never parsed or checked here. Whatever format the server sends
     * is passed on unchanged to whoever reads it.
     */
    @SerializedName("timestamp")
    public String timestamp;

    /**
     * Gson needs this constructor so that keys missing from the JSON leave fields at their Java
     * defaults (null) instead of failing.
     */
    public PortalModels() {
    }

    /**
     * Entities to insert or update, grouped by type. Each JSON key maps to a list of the matching
     * database model, which Gson deserializes element by element.
     */
    public static final class Objects {

        /**
         * The JSON keys are lowercase type names with no separators, such as "roundcompetitor".
         * Renaming a Java field is harmless, but changing a key string breaks the mapping. Gson
         * would then leave that field null, and its getter would report an empty list.
         */
        @SerializedName("competition")
        private List<Competition> competitions;

        @SerializedName("competitor")
        private List<Competitor> competitors;

        @SerializedName("event")
        private List<Event> events;

        @SerializedName("occurrence")
        private List<Occurrence> occurrences;

        @SerializedName("roundcompetitor")
        private List<RoundCompetitor> roundCompetitors;

        @SerializedName("result")
        private List<Result> results;

        @SerializedName("country")
        private List<Country> countries;

        @SerializedName("roundgroup")
        private List<RoundGroup> roundGroups;

        @SerializedName("eventgroup")
        private List<EventGroup> eventGroups;

        @SerializedName("county")
        private List<County> counties;

        @SerializedName("judge")
        private List<Judge> judges;

        @SerializedName("floor")
        private List<Floor> floors;

        @SerializedName("agegroup")
        private List<AgeGroup> ageGroups;

        @SerializedName("roundjudge")
        private List<RoundJudge> roundJudges;

        @SerializedName("video")
        private List<Video> videos;

        @SerializedName("group")
        private List<Group> groups;

        @SerializedName("image")
        private List<Image> images;

        @SerializedName("location")
        private List<Location> locations;

        @SerializedName("round")
        private List<Round> rounds;

        @SerializedName("screenelement")
        private List<ScreenElement> screenElements;

        @SerializedName("room")
        private List<Room> rooms;

        @SerializedName("presenter")
        private List<Presenter> presenters;

        @SerializedName("eventcategory")
        private List<EventCategory> eventCategories;

        /**
         * Used by Gson. A default-built instance reports empty lists from every getter, since all
         * fields start null.
         */
        public Objects() {
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are visible to
         * later calls. When rounds is null, the shared Collections.emptyList() comes back instead,
         * and add or remove on it throws UnsupportedOperationException.
         */
        public List<Round> getRounds() {
            return rounds != null ? rounds : Collections.emptyList();
        }

        /**
         * Stores the given reference as is. Passing null is allowed and makes getRounds() return
         * the empty list again.
         */
        public final void setRounds(List<Round> rounds) {
            this.rounds = rounds;
        }

        /**
         * Same null-to-empty pattern. For example, a payload of {"objects":{"round":[...]}} yields
         * an empty list here because "competitor" is absent.
         */
        public List<Competitor> getCompetitors() {
            return competitors != null ? competitors : Collections.emptyList();
        }

        public void setCompetitors(List<Competitor> competitors) {
            this.competitors = competitors;
        }

        /**
         * An explicit JSON null for "competition" and a missing key both end up as an empty list
         * here, so callers cannot tell them apart through this getter.
         */
        public List<Competition> getCompetitions() {
            return competitions != null ? competitions : Collections.emptyList();
        }

        public void setCompetitions(List<Competition> competitions) {
            this.competitions = competitions;
        }

        public List<Event> getEvents() {
            return events != null ? events : Collections.emptyList();
        }

        public void setEvents(List<Event> events) {
            this.events = events;
        }

        public List<Occurrence> getOccurrences() {
            return occurrences != null ? occurrences : Collections.emptyList();
        }

        public final void setOccurrences(List<Occurrence> occurrences) {
            this.occurrences = occurrences;
        }

        /**
         * Entries from the "roundcompetitor" key. Like the others, an empty JSON array gives a
         * real, modifiable list, while a missing key gives the immutable empty one.
         */
        public List<RoundCompetitor> getRoundCompetitors() {
            return roundCompetitors != null ? roundCompetitors : Collections.emptyList();
        }

        public void setRoundCompetitors(List<RoundCompetitor> roundCompetitors) {
            this.roundCompetitors = roundCompetitors;
        }

        public List<Result> getResults() {
            return results != null ? results : Collections.emptyList();
        }

        public final void setResults(List<Result> results) {
            this.results = results;
        }

        public final List<Country> getCountries() {
            return countries != null ? countries : Collections.emptyList();
        }

        public final void setCountries(List<Country> countries) {
            this.countries = countries;
        }

        /**
         * Declared final like most accessors from here on. Only some of the earlier ones can still
         * be overridden, although the enclosing class is itself final.
         */
        public final List<RoundGroup> getRoundGroups() {
            return roundGroups != null ? roundGroups : Collections.emptyList();
        }

        public final void setRoundGroups(List<RoundGroup> roundGroups) {
            this.roundGroups = roundGroups;
        }

        public final List<EventGroup> getEventGroups() {
            return eventGroups != null ? eventGroups : Collections.emptyList();
        }

        public final void setEventGroups(List<EventGroup> eventGroups) {
            this.eventGroups = eventGroups;
        }

        public final List<County> getCounties() {
            return counties != null ? counties : Collections.emptyList();
        }

        public final void setCounties(List<County> counties) {
            this.counties = counties;
        }

        public final List<Judge> getJudges() {
            return judges != null ? judges : Collections.emptyList();
        }

        public final void setJudges(List<Judge> judges) {
            this.judges = judges;
        }

        public final List<Floor> getFloors() {
            return floors != null ? floors : Collections.emptyList();
        }

        public final void setFloors(List<Floor> floors) {
            this.floors = floors;
        }

        public final List<AgeGroup> getAgeGroups() {
            return ageGroups != null ? ageGroups : Collections.emptyList();
        }

        public final void setAgeGroups(List<AgeGroup> ageGroups) {
            this.ageGroups = ageGroups;
        }

        /**
         * "roundjudge" entries. They are a separate list from judges, and the two are deserialized
         * independently with no cross-checking.
         */
        public final List<RoundJudge> getRoundJudges() {
            return roundJudges != null ? roundJudges : Collections.emptyList();
        }

        public final void setRoundJudges(List<RoundJudge> roundJudges) {
            this.roundJudges = roundJudges;
        }

        public final List<Video> getVideos() {
            return videos != null ? videos : Collections.emptyList();
        }

        public final void setVideos(List<Video> videos) {
            this.videos = videos;
        }

        public final List<Group> getGroups() {
            return groups != null ? groups : Collections.emptyList();
        }

        public final void setGroups(List<Group> groups) {
            this.groups = groups;
        }

        public final List<Image> getImages() {
            return images != null ? images : Collections.emptyList();
        }

        public final void setImages(List<Image> images) {
            this.images = images;
        }

        public final List<Location> getLocations() {
            return locations != null ? locations : Collections.emptyList();
        }

        public final void setLocations(List<Location> locations) {
            this.locations = locations;
        }

        /**
         * Returns screen elements as Gson built them. No ordering or filtering is applied here, so
         * list order matches the JSON array order.
         */
        public final List<ScreenElement> getScreenElements() {
            return screenElements != null ? screenElements : Collections.emptyList();
        }

        public final void setScreenElements(List<ScreenElement> screenElements) {
            this.screenElements = screenElements;
        }

        public final List<Room> getRooms() {
            return rooms != null ? rooms : Collections.emptyList();
        }

        public final void setRooms(List<Room> rooms) {
            this.rooms = rooms;
        }

        public final List<Presenter> getPresenters() {
            return presenters != null ? presenters : Collections.emptyList();
        }

        public final void setPresenters(List<Presenter> presenters) {
            this.presenters = presenters;
        }

        /**
         * Last of the entity lists. The same null-to-empty rule holds here as for every other
         * getter in Objects.
         */
        public final List<EventCategory> getEventCategories() {
            return eventCategories != null ? eventCategories : Collections.emptyList();
        }

        public final void setEventCategories(List<EventCategory> eventCategories) {
            this.eventCategories = eventCategories;
        }
    }

    /**
     * Ids of entities the payload marks for removal, one list per type. Each holds Long values
     * rather than full models, and its keys reuse the spellings of the Objects keys. Unlike
     * Objects, there is no "country" key here, and Gson skips JSON keys that have no matching
     * field.
     */
    public static final class Deletions {
        /**
         * Declared as List<Long>, so Gson reads each JSON number into a Long. A fractional or
         * non-numeric element makes deserialization of the whole response throw.
         */
        @SerializedName("round")
        private List<Long> rounds;

        @SerializedName("competitor")
        private List<Long> competitors;

        @SerializedName("floor")
        private List<Long> floors;

        @SerializedName("judge")
        private List<Long> judges;

        @SerializedName("agegroup")
        private List<Long> ageGroups;

        @SerializedName("room")
        private List<Long> rooms;

        @SerializedName("eventcategory")
        private List<Long> eventCategories;

        @SerializedName("presenter")
        private List<Long> presenters;

        @SerializedName("eventgroup")
        private List<Long> eventGroups;

        @SerializedName("image")
        private List<Long> images;

        @SerializedName("county")
        private List<Long> counties;

        @SerializedName("video")
        private List<Long> videos;

        @SerializedName("screenelement")
        private List<Long> screenElements;

        @SerializedName("event")
        private List<Long> events;

        @SerializedName("roundjudge")
        private List<Long> roundJudges;

        @SerializedName("competition")
        private List<Long> competitions;

        @SerializedName("roundgroup")
        private List<Long> roundGroups;

        @SerializedName("roundcompetitor")
        private List<Long> roundCompetitors;

        @SerializedName("location")
        private List<Long> locations;

        @SerializedName("occurrence")
        private List<Long> occurrences;

        @SerializedName("result")
        private List<Long> results;

        @SerializedName("group")
        private List<Long> groups;

        /**
         * Gson creates the instance this way, so every id list starts null until its key is read.
         */
        public Deletions() {
        }

        /**
         * Returns the stored id list or the immutable empty list. Callers removing ids can iterate
         * without a null check but must not modify the fallback.
         */
        public final List<Long> getRounds() {
            return this.rounds != null ? this.rounds : Collections.emptyList();
        }

        public final void setRounds(List<Long> rounds) {
            this.rounds = rounds;
        }

        /**
         * The matching setter for competitors sits further down, next to the competitions
         * accessors. Both use the same field and the same null-to-empty rule.
         */
        public final List<Long> getCompetitors() {
            return this.competitors != null ? this.competitors : Collections.emptyList();
        }

        public final void setFloors(List<Long> floors) {
            this.floors = floors;
        }

        public final List<Long> getFloors() {
            return this.floors != null ? this.floors : Collections.emptyList();
        }

        public final void setJudges(List<Long> judges) {
            this.judges = judges;
        }

        public final List<Long> getJudges() {
            return this.judges != null ? this.judges : Collections.emptyList();
        }

        public final void setAgeGroups(List<Long> ageGroups) {
            this.ageGroups = ageGroups;
        }

        public final List<Long> getAgeGroups() {
            return this.ageGroups != null ? this.ageGroups : Collections.emptyList();
        }

        public final void setRooms(List<Long> rooms) {
            this.rooms = rooms;
        }

        public final List<Long> getRooms() {
            return this.rooms != null ? this.rooms : Collections.emptyList();
        }

        public final void setEventCategories(List<Long> eventCategories) {
            this.eventCategories = eventCategories;
        }

        public final List<Long> getEventCategories() {
            return this.eventCategories != null ? this.eventCategories : Collections.emptyList();
        }

        public final void setPresenters(List<Long> presenters) {
            this.presenters = presenters;
        }

        public final List<Long> getPresenters() {
            return this.presenters != null ? this.presenters : Collections.emptyList();
        }

        public final void setEventGroups(List<Long> eventGroups) {
            this.eventGroups = eventGroups;
        }

        public final List<Long> getEventGroups() {
            return this.eventGroups != null ? this.eventGroups : Collections.emptyList();
        }

        public final void setImages(List<Long> images) {
            this.images = images;
        }

        public final List<Long> getImages() {
            return this.images != null ? this.images : Collections.emptyList();
        }

        public final void setCounties(List<Long> counties) {
            this.counties = counties;
        }

        public final List<Long> getCounties() {
            return this.counties != null ? this.counties : Collections.emptyList();
        }

        public final void setVideos(List<Long> videos) {
            this.videos = videos;
        }

        public final List<Long> getVideos() {
            return this.videos != null ? this.videos : Collections.emptyList();
        }

        public final void setScreenElements(List<Long> screenElements) {
            this.screenElements = screenElements;
        }

        public final List<Long> getScreenElements() {
            return this.screenElements != null ? this.screenElements : Collections.emptyList();
        }

        public final void setEvents(List<Long> events) {
            this.events = events;
        }

        public final List<Long> getEvents() {
            return this.events != null ? this.events : Collections.emptyList();
        }

        public final void setRoundJudges(List<Long> roundJudges) {
            this.roundJudges = roundJudges;
        }

        public final List<Long> getRoundJudges() {
            return this.roundJudges != null ? this.roundJudges : Collections.emptyList();
        }

        /**
         * Stores the reference directly. Setting null makes getCompetitors() fall back to the
         * empty list.
         */
        public final void setCompetitors(List<Long> competitors) {
            this.competitors = competitors;
        }

        /**
         * Keyed by "competition", which is distinct from the "competitor" list above. Both hold
         * plain ids, so mixing up the two getters would compile without error.
         */
        public final List<Long> getCompetitions() {
            return this.competitions != null ? this.competitions : Collections.emptyList();
        }

        public final void setCompetitions(List<Long> competitions) {
            this.competitions = competitions;
        }

        public final List<Long> getRoundGroups() {
            return this.roundGroups != null ? this.roundGroups : Collections.emptyList();
        }

        public final void setRoundGroups(List<Long> roundGroups) {
            this.roundGroups = roundGroups;
        }

        public final List<Long> getRoundCompetitors() {
            return this.roundCompetitors != null ? this.roundCompetitors : Collections.emptyList();
        }

        public final void setRoundCompetitors(List<Long> roundCompetitors) {
            this.roundCompetitors = roundCompetitors;
        }

        public final List<Long> getLocations() {
            return this.locations != null ? this.locations : Collections.emptyList();
        }

        public final void setLocations(List<Long> locations) {
            this.locations = locations;
        }

        /**
         * Reads the field without "this.", unlike the getters above, and behaves the same way. A
         * null field gives an empty list.
         */
        public final List<Long> getOccurrences() {
            return occurrences != null ? occurrences : Collections.emptyList();
        }

        public final void setOccurrences(List<Long> occurrences) {
            this.occurrences = occurrences;
        }

        public final List<Long> getResults() {
            return results != null ? results : Collections.emptyList();
        }

        public final void setResults(List<Long> results) {
            this.results = results;
        }

        /**
         * Last deletion list. Any key in the JSON without a field in this class, such as an
         * unlisted type, is not available through these accessors.
         */
        public final List<Long> getGroups() {
            return groups != null ? groups : Collections.emptyList();
        }

        public final void setGroups(List<Long> groups) {
            this.groups = groups;
        }
    }
}
