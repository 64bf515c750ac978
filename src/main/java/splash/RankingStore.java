/*
 * Keeps a top-five table in memory and mirrors it in one RMS store as a single record: five
 * entries in rank order, each a UTF name then an int score. load rebuilds the arrays from that
 * record, and insert rewrites it after every change, adding it the first time. insert always
 * writes at least into fifth place, so callers compare with lowestScore first.
 */
package splash;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Five names and scores, best first, kept as record 1 of one record store.
 */
public class RankingStore {
	public String[] names = new String[5];
	public int[] scores = new int[5];
	private RecordStore store = null;

	public RankingStore(String name) {
		try {
			this.store = RecordStore.openRecordStore(name, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
		load();
	}// End RankingStore

	/**
	 * Reads the five entries. A store with none yet reads as five empty places.
	 */
	public void load() {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(1)));
			for (int index = 0; index < 5; index++) {
				this.names[index]  = dis.readUTF();
				this.scores[index] = dis.readInt();
			}// End for
			dis.close();
		} catch (Exception ex) {
			// Any failure, an empty or unopened store included, resets all five places rather than
			// keeping a partial read.
			for (int index = 0; index < 5; index++) {
				this.names[index]  = "无名";
				this.scores[index] = 0;
			}// End for
		}// End try/catch
	}// End load

	public int lowestScore() {
		return this.scores[4];
	}// End lowestScore

	/**
	 * Puts a score that beats the fifth in its place among the five, drops the last and writes the
	 * store.
	 */
	public void insert(String name, int score) {
		int index = 4;
		// Entries move down one place while the one above is beaten; ties keep the older entry
		// above. Scores 900, 500, 300, 200, 100 with a new 400 stop at index 2, giving 900, 500,
		// 400, 300, 200.
		for (; index > 0 && this.scores[index - 1] < score; index--) {
			this.names[index]  = this.names[index - 1];
			this.scores[index] = this.scores[index - 1];
		}// End for
		this.names[index]  = name;
		this.scores[index] = score;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for (index = 0; index < 5; index++) {
				dos.writeUTF(this.names[index]);
				dos.writeInt(this.scores[index]);
			}// End for
			byte[] buf = baos.toByteArray();
			// There are no records only before the first save; after that record 1 is overwritten.
			if (this.store.getNumRecords() != 0)
				this.store.setRecord(1, buf, 0, buf.length);
			else
				this.store.addRecord(buf, 0, buf.length);
			dos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
	}// End insert

	public void close() {
		try {
			this.store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}// End try/catch
		this.store = null;
	}// End close
}// End RankingStore
