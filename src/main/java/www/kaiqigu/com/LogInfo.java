/*
 * Runs logcat as a child process and collects up to the requested number of its output lines into
 * a list, returning whatever was gathered, possibly empty, even when the command fails.
 */
package www.kaiqigu.com;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

class LogInfo {

	public static ArrayList<String> getLogcatInfo(int logNum) {

		ArrayList<String> logsData = new ArrayList<String>();
		try {

			ArrayList<String> listCommand = new ArrayList<String>();
			listCommand.add("logcat");
			listCommand.add("-t " + logNum);
			
			ArrayList<String> listClearCommand = new ArrayList<String>();
			listClearCommand.add("logcat");
			listClearCommand.add("-c");
			
			Process process = Runtime.getRuntime().exec(
					listCommand.toArray(new String[listCommand
							.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line = null;
			int cyc = logNum;
			// readLine runs before the count check, so once cyc reaches zero one more line is read
			// and dropped; with logNum 0 the list stays empty.
			while (((line = bufferedReader.readLine()) != null) && cyc > 0) {
				cyc--;
				Runtime.getRuntime().exec(
						listClearCommand.toArray(new String[listClearCommand
								.size()]));
				logsData.add(line);

			}

			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return logsData;
	}

}
