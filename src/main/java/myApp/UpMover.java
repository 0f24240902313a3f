/*
 * Timed task that, each time it runs, moves the game's player up (direction 117).
 */
package myApp;

import TeltaRo.TimedTask;

final class UpMover extends TimedTask {
	
	private final BoxGame game; 

	UpMover(BoxGame game){		
		this.game=game;
		}
	
	public final void execute()
	{
		game.movePlayer(117);
	}
}
