/*
 * Bundles the pins, companies and users lists that travel together. It is built either from plain
 * lists or from three DefaultResponse wrappers. toList then merges whatever lists are present into
 * one list of DtoWithId, so one piece of code can handle all three kinds alike. The class is
 * Serializable, so it can be passed where a Serializable is required.
 */
package kz.zallavik.app.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.dto.core.DtoWithId;

public class EventsAndCompaniesData implements Serializable {
    private List<PinDTO> pins;
    private List<CompanyDTO> companies;
    private List<UserDTO> users;

    /**
     * Neither constructor assigns these wrappers, so they stay null unless their setters are
     * called.
     */
    private DefaultResponse<List<CompanyDTO>> companiesResponse;
    private DefaultResponse<List<PinDTO>> pinsResponse;
    private DefaultResponse<List<UserDTO>> usersResponse;


    public EventsAndCompaniesData() {
    }

    public EventsAndCompaniesData(List<PinDTO> pins, List<CompanyDTO> companies, List<UserDTO> users) {
        this.pins = pins;
        this.companies = companies;
        this.users = users;
    }

    /**
     * Unwraps getData from each response and substitutes an empty list for a null one, so right
     * after this constructor none of the three lists is null; the setters can still put null back
     * later. A null response argument throws NullPointerException at its getData call.
     */
    public EventsAndCompaniesData(DefaultResponse<List<PinDTO>> pinsResponse, DefaultResponse<List<CompanyDTO>> companiesResponse, DefaultResponse<List<UserDTO>> usersResponse) {
        this.pins = pinsResponse.getData();
        if (this.pins == null) {
            this.pins = new ArrayList<>();
        }
        this.companies = companiesResponse.getData();
        if (this.companies == null) {
            this.companies = new ArrayList<>();
        }
        users = usersResponse.getData();
        if (users == null) {
            users = new ArrayList<>();
        }
    }

    public List<CompanyDTO> getCompanies() {
        return companies;
    }

    public void setCompanies(List<CompanyDTO> companies) {
        this.companies = companies;
    }

    public List<PinDTO> getPins() {
        return pins;
    }

    public void setPins(List<PinDTO> pins) {
        this.pins = pins;
    }

    public DefaultResponse<List<CompanyDTO>> getCompaniesResponse() {
        return companiesResponse;
    }

    public void setCompaniesResponse(DefaultResponse<List<CompanyDTO>> companiesResponse) {
        this.companiesResponse = companiesResponse;
    }

    public DefaultResponse<List<PinDTO>> getPinsResponse() {
        return pinsResponse;
    }

    public void setPinsResponse(DefaultResponse<List<PinDTO>> pinsResponse) {
        this.pinsResponse = pinsResponse;
    }

    public List<UserDTO> getUsers() {
        return users;
    }

    public void setUsers(List<UserDTO> users) {
        this.users = users;
    }

    public DefaultResponse<List<UserDTO>> getUsersResponse() {
        return usersResponse;
    }

    public void setUsersResponse(DefaultResponse<List<UserDTO>> usersResponse) {
        this.usersResponse = usersResponse;
    }

    /**
     * Concatenates pins, then companies, then users, skipping any null list. For example, two
     * pins, null companies and one user give three items, with the pins first. The elements are
     * added as references, not copied.
     */
    public List<DtoWithId> toList() {
        List<DtoWithId> result = new ArrayList<>();
        if (pins != null) {
            result.addAll(pins);
        }
        if (companies != null) {
            result.addAll(companies);
        }
        if (users != null) {
            result.addAll(users);
        }
        return result;
    }
}
