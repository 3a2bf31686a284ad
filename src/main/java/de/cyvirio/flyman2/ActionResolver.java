/*
 * Declares the calls for sign-in state, login, score submission, achievement unlocking and
 * submission, and opening leaderboard and achievement views.
 */
package de.cyvirio.flyman2;

@SuppressWarnings("unused")
public interface ActionResolver {
	public boolean getSignedInGPGS();
	public void loginGPGS();
	public void submitScoreGPGS(int score);
	public void unlockAchievementGPGS(String achievementId);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public void onSignInSucceeded();
	public void submitAchievments();
}
