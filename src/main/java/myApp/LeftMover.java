/*
 * Timed task that, each time it runs, moves the game's player left (direction 108).
 */
package myApp;

import TeltaRo.TimedTask;

final class LeftMover extends TimedTask {
	
	private final BoxGame game; 

	LeftMover(BoxGame game){		
		this.game=game;
		}
	
	public final void execute()
	{
		game.movePlayer(108);
	}
}
