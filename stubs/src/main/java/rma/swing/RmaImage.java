// Stand-in for the host application's RmaImage: loads icons from the class path.
package rma.swing;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class RmaImage {
	/**
	 * @param path a class-path resource, e.g. "Images/empty18.gif"
	 * @return the image, or a blank 18x18 icon when the resource is missing
	 */
	public static ImageIcon getImageIcon(String path) {
		URL url = RmaImage.class.getClassLoader().getResource(path);
		if (url != null) {
			return new ImageIcon(url);
		}
		return new ImageIcon(new BufferedImage(18, 18, BufferedImage.TYPE_INT_ARGB));
	}
}
