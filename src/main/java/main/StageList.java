/*
 * Builds the game's list of stages: three written in code, then one for each file in a stages
 * directory relative to the working directory, read as JSON with Jackson. stageNumber chooses
 * which stage getStage returns. Callers must keep it between 0 and getNumberOfStage()-1, because
 * the list's get throws for any other value. Every Bar starts with eight slots, each allowing 10
 * holes.
 */
package main;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import object.Obj;
import object.Ray;
import object.gimmick.GoalZone;
import object.gimmick.Mirror;
import object.gimmick.Wall;

public class StageList {

	private static ArrayList<Stage> stages = new ArrayList<>();

	private static int stageNumber = 0;

	public static void initialize() {
		// Clearing first means a second call rebuilds the list instead of adding duplicates.
		stages.clear();
		ArrayList<Obj> obj = new ArrayList<>();
		obj.add(new Ray(new Point(1,30), new Point(1,0)));

		obj.add(new GoalZone(new Point(250,150), 40.0F));
		int[] limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10};
		stages.add(new Stage(400, 300, obj, new Bar(limit)));


		ArrayList<Obj> obj1 = new ArrayList<>();

		obj1.add(new Ray(new Point(1, 100), new Point(2, 1)));
		obj1.add(new Wall(new Point(100, 0), new Point(100, 100)));
		obj1.add(new Mirror(new Point(30, 30), new Point(50, 100)));
		obj1.add(new GoalZone(new Point(175, 100), 25.0F));
		limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10};
		stages.add(new Stage(400, 400, obj1, new Bar(limit)));


		ArrayList<Obj> obj2 = new ArrayList<>();

		obj2.add(new Ray(new Point(1, 100), new Point(3, 1)));
		obj2.add(new Wall(new Point(350, 0), new Point(350, 300)));
		obj2.add(new Mirror(new Point(300, 400), new Point(400, 400)));
		obj2.add(new GoalZone(new Point(600, 100), 50.0F));

		limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10};
		stages.add(new Stage(700, 450, obj2, new Bar(limit)));
		AddStageFromJson();
	}

	public static Stage getStage(){
		return stages.get(stageNumber);
	}
	
	public static void setStageNumber(int number){
		stageNumber = number;
	}
	
	public static int getStageNumber(){
		return stageNumber;
	}
	
	public static int getNumberOfStage(){
		return stages.size();
	}

	/**
	 * Jsonからステージを追加する
	 */
	private static void AddStageFromJson() {
		// listFiles gives null when the directory is missing, and File.listFiles does not
		// guarantee any order. JSON stages therefore follow whatever order the file system
		// returns.
		final File[] files = new File("stages/").listFiles();
		if (files == null) {
			return;
		}

		for (File file : files) {
			try {
				// A file that fails is reported and skipped, and the remaining files still load.
				stages.add(CreateStage(file.getAbsolutePath()));
			} catch (final IOException e) {
				e.printStackTrace();
			}catch (final StageCreateException e) {
				System.err.println(file.getName() + "でステージ作成中にエラー");
			}
		}
	}

	class StageCreateException extends Exception {

		public StageCreateException(String str) {
			super(str);
		}
	}

	/**
	 * ファイルからStageを作る
	 *
	 * @param filename
	 * ステージデータを保存したjsonファイル
	 * @return stage
	 * 作成したstage
	 *
	 */
	private static Stage CreateStage(final String filename)
			throws StageCreateException, JsonProcessingException, IOException {
		// Expects a top-level JSON array of objects, each with a "type" field and the fields that
		// type reads. Goals take pos and always get radius 50; walls and mirrors take pos and
		// endpos; rays take pos and vec. Unknown types are ignored.
		JsonNode node = new ObjectMapper().readTree(new File(filename));
		final ArrayList<Obj> objs = new ArrayList<>();
		int[] limit = new int[]{10, 10, 10, 10, 10, 10, 10, 10};
		for (JsonNode obj : node) {
			System.out.println("Create:");
			switch (obj.get("type").asText()) {
			case "goal":
				objs.add(new GoalZone(new Point(obj.get("pos").get("x").asInt(),
						obj.get("pos").get("y").asInt()), 50.0F));
				break;

			case "wall":
			case "Wall":
				objs.add(new Wall(new Point(obj.get("pos").get("x").asInt(),
						obj.get("pos").get("y").asInt()),
						new Point(obj.get("endpos").get("x").asInt(),
								obj.get("endpos").get("y").asInt())));
				break;

			case "ray":
				objs.add(new Ray(new Point(obj.get("pos").get("x").asInt(),
						obj.get("pos").get("y").asInt()),
						new Point(obj.get("vec").get("x").asInt(),
								obj.get("vec").get("y").asInt())));
				break;

			case "limit":
				// Entries overwrite the default limits in order. For example, [3,2] gives
				// {3,2,10,10,10,10,10,10}. At most eight entries fit the array.
				int i = 0;
				for(JsonNode num : obj.get("limit")){
					limit[i] = num.asInt();
					i++;
				}
				break;
			case "mirror":
			case "Mirror":
				objs.add(new Mirror(new Point(obj.get("pos").get("x").asInt(),
						obj.get("pos").get("y").asInt()),
						new Point(obj.get("endpos").get("x").asInt(),
								obj.get("endpos").get("y").asInt())));
				break;
			default:
				break;
			}
		}
		// Every JSON stage uses a 740×460 map, which is centred at offset (30,20).
		return new Stage(740, 460, objs, new Bar(limit));
	}
}
