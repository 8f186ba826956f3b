/*
 * Click handler behind each breach row. It marks the row as loading, then starts a token fetch
 * whose result RemediateObserver turns into the remediation request.
 */
package app.campaign.ui;

import android.content.Context;

import app.auth.TokenFetcher;

public class RemediateListener implements BreachViewHolder.ClickCallbacks {

    public final BreachAdapter adapter;

    public RemediateListener(BreachAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void remediate(int position, boolean qualified, Context context) {
        // Loading is switched on and try-again off before the request, and the null-payload notify
        // rebinds the row so it shows this state at once.
        adapter.breaches.get(position).setLoading(true);
        adapter.breaches.get(position).setTryAgain(false);
        adapter.notifyItemRangeChanged(position, 1, null);
        // fetch a fresh token, then send the remediation request once it arrives
        TokenFetcher tokenProvider = new TokenFetcher();
        tokenProvider.fetchToken(context);
        tokenProvider.tokens.observeForever(new RemediateObserver(adapter, position, qualified));
    }
}
