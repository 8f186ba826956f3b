/*
 * Holds a company's id, name, domain list and an Integer __v. The boxed __v may be null, unlike an
 * int, and domains holds whatever list the constructor or setter gave, null included.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class Company {
    private String _id;
    private List<Domain> domains = null;
    private String name;
    private Integer __v;

    public Company(String _id, List<Domain> domains, String name, Integer __v) {
        this._id = _id;
        this.domains = domains;
        this.name = name;
        this.__v = __v;
    }

    public List<Domain> getDomains() {
        return domains;
    }

    public String getName() {
        return name;
    }

    public Integer get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public void setDomains(List<Domain> domains) {
        this.domains = domains;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set__v(Integer __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
