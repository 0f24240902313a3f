/*
 * Declares no members, so all its behaviour is what it inherits from VBMIDlet.
 */
package myApp;

import TeltaRo.VBMIDlet;

public class HeavyBox2 extends VBMIDlet {

}
