/*
 * Click listener that forwards a tap to the hosting activity's back handling for the given
 * leaderboard fragment.
 */
package app.leaderboard;

import android.view.View;

public final class BackPressListener
  implements View.OnClickListener
{
  public final LeaderboardFragment fragment;

  public BackPressListener(LeaderboardFragment fragment)
  {
    this.fragment = fragment;
  }
  
  

  public final void onClick(View paramView)
  {
	fragment.getActivity().onBackPressed();
  }
}
