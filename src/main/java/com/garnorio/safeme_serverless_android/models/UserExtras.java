/*
 * Mutable holder pairing a Company, a boxed count and a list of domain strings; the constructor
 * takes them in count, company, domains order, and the accessors read or replace each field
 * without checks, so null is accepted.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class UserExtras {

    private Company company;
    private Integer count;
    private List<String> domains = null;

    public UserExtras(Integer count, Company company, List<String> domains){
        this.count = count;
        this.company = company;
        this.domains = domains;
    }

    public Company getCompany() {
        return company;
    }

    public Integer getCount() {
        return count;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

}
