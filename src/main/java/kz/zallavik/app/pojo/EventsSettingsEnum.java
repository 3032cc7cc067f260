/*
 * Defines a two-level set of event types: six parent constants, each listing three child subtypes,
 * with a string resource id for every constant's title. A caller takes a parent, shows
 * getTitleResource as its label and walks getChildren for the subtypes. Leaves return an empty
 * array, so that walk needs no null check.
 */
package kz.zallavik.app.pojo;

import kz.zallavik.app.R;

public enum EventsSettingsEnum {


    /**
     * Children are declared before their parent because a constant's constructor argument cannot
     * name a constant that comes later in the list.
     */
    TRAFFIC_JAM_MEDIUM(R.string.medium, new EventsSettingsEnum[0]),
    TRAFFIC_JAM_BIG(R.string.big, new EventsSettingsEnum[0]),
    TRAFFIC_JAM_VERY_BIG(R.string.stopped, new EventsSettingsEnum[0]),
    TRAFFIC_JAM(R.string.traffic_jam, new EventsSettingsEnum[]{TRAFFIC_JAM_MEDIUM, TRAFFIC_JAM_BIG, TRAFFIC_JAM_VERY_BIG}),
    POLICE_ON_ROAD(R.string.on_the_road, new EventsSettingsEnum[0]),
    POLICE_HIDDEN(R.string.ambush, new EventsSettingsEnum[0]),
    POLICE_CAR(R.string.on_counter, new EventsSettingsEnum[0]),
    POLICE(R.string.police, new EventsSettingsEnum[]{POLICE_ON_ROAD, POLICE_HIDDEN, POLICE_CAR}),
    ACCIDENT_SMALL(R.string.small, new EventsSettingsEnum[0]),
    ACCIDENT_BIG(R.string.big, new EventsSettingsEnum[0]),
    ACCIDENT_OPPOSITE(R.string.on_counter, new EventsSettingsEnum[0]),
    ACCIDENT(R.string.accident, new EventsSettingsEnum[]{ACCIDENT_SMALL, ACCIDENT_BIG, ACCIDENT_OPPOSITE}),
    REPAIR_DANGER(R.string.danger, new EventsSettingsEnum[0]),
    REPAIR_FIX(R.string.repair, new EventsSettingsEnum[0]),
    REPAIR_CLOSED(R.string.closed, new EventsSettingsEnum[0]),
    REPAIR(R.string.repairs, new EventsSettingsEnum[]{REPAIR_DANGER, REPAIR_FIX, REPAIR_CLOSED}),
    MESSAGE_INFO(R.string.information, new EventsSettingsEnum[0]),
    MESSAGE_HELP(R.string.help, new EventsSettingsEnum[0]),
    MESSAGE_CHAT(R.string.chat, new EventsSettingsEnum[0]),
    MESSAGE(R.string.messages, new EventsSettingsEnum[]{MESSAGE_INFO, MESSAGE_HELP, MESSAGE_CHAT}),
    CAMERA_SPEED(R.string.speed, new EventsSettingsEnum[0]),
    CAMERA_TRAFFIC_LIGHT(R.string.on_traffic_lights, new EventsSettingsEnum[0]),
    CAMERA_OPPOSITE(R.string.on_counter, new EventsSettingsEnum[0]),
    CAMERA(R.string.camera, new EventsSettingsEnum[]{CAMERA_SPEED, CAMERA_TRAFFIC_LIGHT, CAMERA_OPPOSITE});

    /**
     * Titles are not unique: R.string.big and R.string.on_counter each serve several constants, so
     * compare constants, not title ids.
     */
    EventsSettingsEnum(int titleResource, EventsSettingsEnum[] children) {
        this.titleResource = titleResource;
        this.children = children;
    }

    private int titleResource;
    private EventsSettingsEnum[] children;

    public int getTitleResource() {
        return titleResource;
    }

    /**
     * Each enum constant is a single shared instance. These setters, and writes into the array
     * that getChildren returns, therefore change that constant for every caller for the rest of
     * the process.
     */
    public void setTitleResource(int titleResource) {
        this.titleResource = titleResource;
    }

    public EventsSettingsEnum[] getChildren() {
        return children;
    }

    public void setChildren(EventsSettingsEnum[] children) {
        this.children = children;
    }
}
