package com.lanraria.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GIF解码线程: reads a GIF (87a/89a) from the stream into a linked list of GifFrame, each frame
 * composed onto the logical screen as its disposal method asks. Tells the action
 * parseOk(true, index) for every decoded frame, then parseOk(true, -1) at the end, or
 * parseOk(false, -1) when the data is no GIF or breaks off before any frame.
 */
public class GifDecoder extends Thread {
	private InputStream in;
	private GifAction action;
	public int width, height;
	/** 第一帧; frames follow through nextFrame */
	public volatile GifFrame first;
	private GifFrame last;
	private int frameCount;
	private int[] globalTable;
	// 图形控制扩展: disposal, transparent index (-1 none), delay in ms
	private int disposal, transIndex = -1, delay;

	public GifDecoder(InputStream is, GifAction action) {
		in = new BufferedInputStream(is);
		this.action = action;
	}

	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public void run() {
		boolean ok;
		try {
			readStream();
			ok = frameCount > 0;
		} catch (IOException e) {
			ok = frameCount > 0;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		action.parseOk(ok, -1);
	}

	private int read() throws IOException {
		int b = in.read();
		if (b < 0) throw new IOException("GIF data ends early");
		return b;
	}

	private int readShort() throws IOException {
		return read() | (read() << 8);
	}

	private int[] readTable(int size) throws IOException {
		int[] table = new int[256];
		for (int i = 0; i < size; i++) {
			table[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return table;
	}

	/** The data sub-blocks that follow, joined; a zero length ends them. */
	private byte[] readBlocks() throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int n = read(); n > 0; n = read()) {
			for (int i = 0; i < n; i++) out.write(read());
		}
		return out.toByteArray();
	}

	private void readStream() throws IOException {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 6; i++) id.append((char) read());
		if (!id.toString().startsWith("GIF")) throw new IOException("not a GIF");
		width = readShort();
		height = readShort();
		int packed = read();
		read(); // 背景色
		read(); // 宽高比
		if ((packed & 0x80) != 0) globalTable = readTable(2 << (packed & 7));
		int[] screen = new int[width * height], saved = null;
		int lastDisposal = 0, lx = 0, ly = 0, lw = 0, lh = 0;
		while (true) {
			int code = read();
			if (code == 0x3B) return; // 结束
			if (code == 0x21) {
				int label = read();
				byte[] data = readBlocks();
				if (label == 0xF9 && data.length >= 4) {
					disposal = (data[0] >> 2) & 7;
					transIndex = (data[0] & 1) != 0 ? data[3] & 0xff : -1;
					delay = ((data[1] & 0xff) | ((data[2] & 0xff) << 8)) * 10;
				}
				continue;
			}
			if (code != 0x2C) throw new IOException("bad block " + code);
			int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
			packed = read();
			int[] table = (packed & 0x80) != 0 ? readTable(2 << (packed & 7)) : globalTable;
			int minCodeSize = read();
			byte[] pixels = lzw(readBlocks(), minCodeSize, iw * ih);
			if (table == null) throw new IOException("no colour table");
			// 上一帧的处置: 2 clears its area, 3 restores what was before it
			if (lastDisposal == 2) {
				for (int y = ly; y < Math.min(ly + lh, height); y++)
					for (int x = lx; x < Math.min(lx + lw, width); x++) screen[y * width + x] = 0;
			} else if (lastDisposal == 3 && saved != null) {
				screen = saved;
			}
			saved = disposal == 3 ? screen.clone() : null;
			boolean interlaced = (packed & 0x40) != 0;
			for (int row = 0; row < ih; row++) {
				int y = iy + (interlaced ? interlacedRow(row, ih) : row);
				if (y >= height) continue;
				for (int x = 0; x < iw && ix + x < width; x++) {
					int index = pixels[row * iw + x] & 0xff;
					if (index != transIndex) screen[y * width + ix + x] = table[index];
				}
			}
			GifFrame frame = new GifFrame(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888), delay);
			if (first == null) first = frame;
			else last.nextFrame = frame;
			last = frame;
			action.parseOk(true, frameCount++);
			lastDisposal = disposal;
			lx = ix; ly = iy; lw = iw; lh = ih;
			disposal = 0;
			transIndex = -1;
			delay = 0;
		}
	}

	/** The image row that the n-th stored row of an interlaced image is (passes 8/0, 8/4, 4/2, 2/1). */
	private static int interlacedRow(int n, int h) {
		int[] start = { 0, 4, 2, 1 }, step = { 8, 8, 4, 2 };
		for (int pass = 0; pass < 4; pass++) {
			int rows = (h - start[pass] + step[pass] - 1) / step[pass];
			if (n < rows) return start[pass] + n * step[pass];
			n -= rows;
		}
		return n;
	}

	/** LZW解码: variable-length codes, least significant bit first, up to 12 bits. */
	static byte[] lzw(byte[] data, int minCodeSize, int count) {
		byte[] out = new byte[count];
		int clear = 1 << minCodeSize, end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096], stack = new byte[4097];
		for (int i = 0; i < clear; i++) suffix[i] = (byte) i;
		int codeSize = minCodeSize + 1, next = clear + 2, prev = -1, firstByte = 0;
		int bits = 0, datum = 0, pos = 0, n = 0;
		while (n < count) {
			while (bits < codeSize && pos < data.length) {
				datum |= (data[pos++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < codeSize) break;
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				prev = -1;
				continue;
			}
			if (code == end) break;
			if (prev == -1) {
				if (code >= clear) break;
				out[n++] = suffix[code];
				prev = firstByte = code;
				continue;
			}
			int in = code, top = 0;
			if (code >= next) { // KwKwK: the code being defined right now
				stack[top++] = (byte) firstByte;
				code = prev;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			firstByte = suffix[code] & 0xff;
			stack[top++] = (byte) firstByte;
			if (next < 4096) {
				prefix[next] = (short) prev;
				suffix[next] = (byte) firstByte;
				next++;
				if (next == (1 << codeSize) && codeSize < 12) codeSize++;
			}
			prev = in;
			while (top > 0 && n < count) out[n++] = stack[--top];
		}
		return out;
	}
}
