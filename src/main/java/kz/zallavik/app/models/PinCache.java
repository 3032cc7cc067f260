/*
 * Process-wide singleton keeping three lists of map data: events, users and adverts. Each create
 * method clears its list, then walks the marker wrappers. For each wrapper it hides any attached
 * map marker, removes it and drops the reference, then stores the wrapper's DTO cast to the list's
 * type. Getters return the live lists, so every caller shares them and sees later rebuilds.
 */
package kz.zallavik.app.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.MapExtMarker;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.UserDTO;

public class PinCache implements Serializable {

    private static PinCache instance = null;

    private List<PinDTO> events = new ArrayList<PinDTO>();

    private List<UserDTO> users = new ArrayList<UserDTO>();

    private List<CompanyDTO> adverts = new ArrayList<CompanyDTO>();

    /**
     * Synchronized so two threads calling this first cannot create two instances.
     */
    public static synchronized PinCache getInstance(){
        if (instance == null) {
            instance = new PinCache();
        }
        return instance;
    }

    public void createAdvertsCache(List<MapExtMarker> mapMarkers){
        adverts.clear();
        for(MapExtMarker m: mapMarkers){
            if (m.getMarker() != null){
                // The marker is hidden and removed from the map, then the wrapper's reference is
                // cleared so it no longer holds it.
                m.getMarker().setVisible(false);
                m.getMarker().remove();
                m.setMarker(null);
            }
            // A DTO of another type throws ClassCastException partway through, leaving earlier
            // items added and earlier markers already removed.
            adverts.add((CompanyDTO)m.getDto());
        }
    }

    public void createUsersCache(List<MapExtMarker> mapMarkers){
        users.clear();
        for(MapExtMarker m: mapMarkers){
            if (m.getMarker() != null){
                m.getMarker().setVisible(false);
                m.getMarker().remove();
                m.setMarker(null);
            }
            users.add((UserDTO)m.getDto());
        }
    }

    public void createEventsCache(List<MapExtMarker> mapMarkers){
        events.clear();
        for(MapExtMarker m: mapMarkers){
            if (m.getMarker() != null){
                m.getMarker().setVisible(false);
                m.getMarker().remove();
                m.setMarker(null);
            }
            events.add((PinDTO)m.getDto());
        }
    }

    public List<PinDTO> getEvents() {
        return events;
    }

    public List<UserDTO> getUsers() {
        return users;
    }

    public List<CompanyDTO> getAdverts() {
        return adverts;
    }
}
