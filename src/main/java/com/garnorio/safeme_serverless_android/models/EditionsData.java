/*
 * Pairs a subscription name with a list of EditionsSubscriptionDetails, each carrying a title and
 * EditionsSubTitles rows; the object has no setters after construction.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class EditionsData {
    private List<EditionsSubscriptionDetails> subscriptionDetails;
    private String subscriptionName;

    /**
     * The name comes first here, which is the reverse of the field declaration order.
     */
    public EditionsData(String name, List<EditionsSubscriptionDetails> details) {
        this.subscriptionName = name;
        this.subscriptionDetails = details;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public List<EditionsSubscriptionDetails> getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }
}
