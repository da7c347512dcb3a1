// Stand-in for the FBReader library, which no registry serves: the reader's application object.
// The project calls nothing on it.
package org.geometerplus.fbreader.fbreader;

public class FBReaderApp {
}
