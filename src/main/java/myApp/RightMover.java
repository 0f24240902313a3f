/*
 * Timed task that, each time it runs, moves the game's player right (direction 114).
 */
package myApp;

import TeltaRo.TimedTask;

final class RightMover extends TimedTask {
	
	private final BoxGame game; 
	
	RightMover(BoxGame game){		
		this.game=game;
		}
	
	public final void execute()
	{
		game.movePlayer(114);
	}
}
