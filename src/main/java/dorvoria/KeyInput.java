/*
 * A named key whose code can be rebound; DorvoRiaConfiguration saves the code under the name and
 * sets it back on load.
 */
package dorvoria;

public class KeyInput {

	private String name;
	private int keyCode;
	private int defaultKeyCode;

	public KeyInput(String name, int keyCode, int defaultKeyCode) {
		this.name = name;
		this.keyCode = keyCode;
		this.defaultKeyCode = defaultKeyCode;
	}

	public String getName() {
		return name;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
}
