/*
 * Builds GIFs in memory with the javax.imageio GIF writer and decodes them with GifDecoder,
 * checking the result against the javax.imageio reader. decode records each parseOk callback as
 * "status:index", so the expected lists give the callback order: one per frame, then a final call
 * with -1. The decoder is handed back through a one-element array so a test can inspect its
 * frames. The tests cover frame pixels, delays, a sub-frame drawn at an offset, and input that is
 * not a GIF or stops after the header.
 */
package com.lanraria.gif;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GIF decoding GifView plays: frames, colours, delays, sub-frames, and data that is no GIF. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	/**
	 * A 4-bit, sixteen-entry palette is filled from a fixed formula. A null Random fills every
	 * pixel with index 5, giving a flat patch.
	 */
	private static BufferedImage image(int w, int h, Random r) {
		byte[] c = new byte[16 * 3];
		for (int i = 0; i < c.length; i++) c[i] = (byte) (i * 83);
		IndexColorModel cm = new IndexColorModel(4, 16, c, 0, false);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, cm);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) img.getRaster().setSample(x, y, 0, r == null ? 5 : r.nextInt(16));
		return img;
	}

	/** A GIF of the given frames, each with its delay (1/100 s) and left/top offset. */
	private static byte[] gif(BufferedImage[] frames, int[] delays, int[][] offsets) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
			w.setOutput(out);
			// A write sequence puts several frames into one file.
			w.prepareWriteSequence(null);
			for (int f = 0; f < frames.length; f++) {
				IIOMetadata md = w.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frames[f]), null);
				String fmt = md.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(fmt);
				((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0))
						.setAttribute("delayTime", String.valueOf(delays[f]));
				// Each frame's left and top offsets go in its image descriptor.
				IIOMetadataNode d = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
				d.setAttribute("imageLeftPosition", String.valueOf(offsets[f][0]));
				d.setAttribute("imageTopPosition", String.valueOf(offsets[f][1]));
				// The edited tree is written back before the frame is written, so the delay and
				// offsets are kept.
				md.setFromTree(fmt, root);
				w.writeToSequence(new IIOImage(frames[f], null, md), null);
			}
			w.endWriteSequence();
		}
		return bytes.toByteArray();
	}

	private static List<String> decode(byte[] data, GifDecoder[] out) {
		final List<String> calls = new ArrayList<String>();
		GifDecoder d = new GifDecoder(new ByteArrayInputStream(data), new GifAction() {
			@Override
			public void parseOk(boolean parseStatus, int frameIndex) {
				calls.add(parseStatus + ":" + frameIndex);
			}
		});
		// Calling run() directly decodes on the test thread, so every callback has arrived by the
		// time it returns.
		d.run();
		out[0] = d;
		return calls;
	}

	@Test
	public void decodesEveryFrameWithItsColoursDelayAndPlace() throws Exception {
		// 120x90 of random colours fills the 12-bit code table several times over (clear codes)
		BufferedImage noise = image(120, 90, new Random(7)), patch = image(10, 4, null);
		byte[] data = gif(new BufferedImage[] { noise, patch }, new int[] { 30, 50 }, new int[][] { { 0, 0 }, { 20, 30 } });
		GifDecoder[] d = new GifDecoder[1];
		// Both frames parse in order, and the decoder then reports the end with -1.
		assertEquals(List.of("true:0", "true:1", "true:-1"), decode(data, d));
		assertEquals(2, d[0].getFrameCount());
		assertEquals(120, d[0].width);
		GifFrame first = d[0].first, second = first.nextFrame;
		// Delays are written in hundredths of a second and read as milliseconds, so 30 becomes
		// 300.
		assertEquals(300, first.delay);
		assertEquals(500, second.delay);
		// javax.imageio's reader is the reference: its frames, uncomposed
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data)));
		BufferedImage ref = reader.read(0);
		// Every pixel of the first frame must match the reader's.
		for (int y = 0; y < 90; y++)
			for (int x = 0; x < 120; x++)
				assertEquals(x + "," + y, ref.getRGB(x, y), first.image.getPixel(x, y));
		// the second frame is drawn over the first at its offset
		assertEquals(reader.read(1).getRGB(5, 2), second.image.getPixel(25, 32));
		assertNotEquals(first.image.getPixel(25, 32), second.image.getPixel(25, 32));
		// Pixels outside the patch, which covers x 20 to 29 and y 30 to 33, keep the first frame's
		// colour; (5,5) lies above it and (31,32) lies to its right.
		assertEquals(first.image.getPixel(5, 5), second.image.getPixel(5, 5));
		assertEquals(first.image.getPixel(31, 32), second.image.getPixel(31, 32));
		assertNull(second.nextFrame);
	}

	@Test
	public void dataThatIsNoGifOrBreaksOffFails() throws Exception {
		GifDecoder[] d = new GifDecoder[1];
		// Data without a GIF signature fails at once, with a single false callback.
		assertEquals(List.of("false:-1"), decode("\u0089PNG not a gif".getBytes("ISO-8859-1"), d));
		byte[] whole = gif(new BufferedImage[] { image(8, 8, new Random(1)) }, new int[] { 10 }, new int[][] { { 0, 0 } });
		// Thirteen bytes are the six-byte header plus the seven-byte logical screen descriptor,
		// with no frame data after them.
		byte[] header = java.util.Arrays.copyOf(whole, 13);
		assertEquals(List.of("false:-1"), decode(header, d));
		assertEquals(0, d[0].getFrameCount());
	}
}
