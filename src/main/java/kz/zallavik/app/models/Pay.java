/*
 * Holds a Company service together with its Payed entries. The constructor starts the list empty,
 * so getPayed returns non-null unless setPayed was given null.
 */
package kz.zallavik.app.models;

import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.Payed;

public class Pay {

    private List<Payed> payed;

    private Company service;

    public List<Payed> getPayed() {
        return payed;
    }

    public void setPayed(List<Payed> payed) {
        this.payed = payed;
    }

    public Company getService() {
        return service;
    }

    public void setService(Company service) {
        this.service = service;
    }

    public Pay() {
        payed = new ArrayList<>();
    }
}
