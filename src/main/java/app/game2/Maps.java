package app.game2;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The zones of the equipment data, their areas and the ten tile images.
 */
public final class Maps {
    public static Vector zones = new Vector();
    public static Vector areas = new Vector();
    public static Image[] tileImages = new Image[10];

    /**
     * zones is replaced by the loaded list, but areas is only appended to, in zone order. Each
     * zone's areas are added after whatever areas already holds.
     */
    public static void setAreas(Vector loaded) {
        zones = loaded;
        for (int i = 0; i < loaded.size(); i++) {
            Vector zoneAreas = ((Zone) loaded.elementAt(i)).areas;
            for (int j = 0; j < zoneAreas.size(); j++) {
                areas.addElement(zoneAreas.elementAt(j));
            }
        }
    }

    /** The skill with this id in the area areaId of the zone of this type, or null. */
    public static Skill getItem(byte type, byte areaId, int id) {
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = (Zone) zones.elementAt(i);
            // The type test sits in the loop condition, so a zone of another type runs no
            // iterations. The same holds for the area test below. The first match in zone, area
            // and skill order is returned.
            for (int j = 0; zone.type == type && j < zone.areas.size(); j++) {
                Area area = (Area) zone.areas.elementAt(j);
                for (int k = 0; area.id == areaId && k < area.skills.size(); k++) {
                    Skill skill = (Skill) area.skills.elementAt(k);
                    if (skill.id == id) {
                        return skill;
                    }
                }
            }
        }
        return null;
    }
}
