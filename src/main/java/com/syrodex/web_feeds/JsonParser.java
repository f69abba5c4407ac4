/*
 * Turns server feed responses into lists of content records: news, archive entries, gallery
 * categories, pictures, updates, events, gallery images, polls and speeches. Each static method
 * takes the same path. It parses the response text as an object, parses its "status" text again as
 * an object, and accepts the payload only when the status is "1" and the message is "Records
 * found!". It then parses the "data" text as an array and copies named string fields from each
 * element into a new record. The methods share no state and can be called in any order. Each
 * returns a non-null list: a rejected status gives an empty list, and a JSON error stops parsing
 * and returns the records built before it.
 */
package com.syrodex.web_feeds;

import com.syrodex.archieve.ArchieveData;
import com.syrodex.events.EventsData;
import com.syrodex.gallery.CategoryData;
import com.syrodex.gallery.GalleryData;
import com.syrodex.gallery.PictureData;
import com.syrodex.news.NewsData;
import com.syrodex.poll.PollData;
import com.syrodex.speeches.SpeechData;
import com.syrodex.updates.UpdatesData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods, so callers use it without an instance and no parse can affect
 * another.
 */
public class JsonParser {
	/**
	 * Builds news records from a feed response, keeping the order of the "data" array, with no
	 * filtering of duplicate ids.
	 */
	public static ArrayList<NewsData> newsListParser(String jsonText) {
		ArrayList<NewsData> newsList = new ArrayList<NewsData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			// The "status" value is itself JSON carried as text, so it is read as a string and
			// parsed a second time; a missing key or unparsable text throws and lands in the catch
			// below.
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			// Both checks are exact, case-sensitive string matches. For example, status "1" with
			// message "No records" fails the second check and yields the empty list, as does any
			// status other than "1".
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				// "data" is also JSON-in-text, so it is read as a string and parsed into an array
				// on the next step, just as "status" was.
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				// Records are appended in array order; an empty "data" array returns an empty list
				// through the success branch.
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						NewsData newsData = new NewsData();
						// Every field is read with getString, so each record must carry all of
						// these keys; one missing key throws and ends the whole parse, not just
						// this record.
						newsData.NewsId = jObject.getString("id");
						newsData.NewsTitle = jObject.getString("title");
						newsData.NewsDescription = jObject.getString("desc");
						newsData.NewsLinks = jObject.getString("links");
						newsData.NewsDateTime = jObject.getString("date_time");
						
						// The image list arrives as a third layer of JSON text and needs its own
						// parse into an array.
						String all_images_array_text = jObject.getString("all_images");
						JSONArray all_images_array = new JSONArray(all_images_array_text);
						
						// Image entries are appended in order; an empty "all_images" array leaves
						// the record's image list unchanged.
						for(int j = 0; j < all_images_array.length(); j++) {
							newsData.NewsImageList.add(all_images_array.getString(j));
						}	
						
						newsList.add(newsData);
					}
				}
				
				return newsList;
			} else {
				return newsList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return newsList;
	}

	/**
	 * Same steps as the news parser, applied to archive records with the same keys: id, title,
	 * desc, links, date_time and all_images.
	 */
	public static ArrayList<ArchieveData> archieveListParser(String jsonText) {
		ArrayList<ArchieveData> archieveList = new ArrayList<ArchieveData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						ArchieveData archieveData = new ArchieveData();
						archieveData.ArchieveId = jObject.getString("id");
						archieveData.ArchieveTitle = jObject.getString("title");
						archieveData.ArchieveDescription = jObject.getString("desc");
						archieveData.ArchieveLinks = jObject.getString("links");
						archieveData.ArchieveDateTime = jObject.getString("date_time");
						
						String all_images_array_text = jObject.getString("all_images");
						JSONArray all_images_array = new JSONArray(all_images_array_text);
						
						for(int j = 0; j < all_images_array.length(); j++) {
							// Archive images are collected into AchievementImageList, one string
							// per array entry, in array order.
							archieveData.AchievementImageList.add(all_images_array.getString(j));
						}	
						
						archieveList.add(archieveData);
					}
				}
				
				return archieveList;
			} else {
				return archieveList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return archieveList;
	}
	
	/**
	 * Category records have no image array. Each needs id, name, date_time and image, all read as
	 * strings.
	 */
	public static ArrayList<CategoryData> categoryListParser(String jsonText) {
		ArrayList<CategoryData> categoryList = new ArrayList<CategoryData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						CategoryData catData = new CategoryData();
						catData.CategoryId = jObject.getString("id");
						catData.CategoryName = jObject.getString("name");
						catData.CategoryDateTime = jObject.getString("date_time");
						// The single "image" value is stored as the category's cover image, as
						// plain text.
						catData.CategoryCoverImage = jObject.getString("image");
						
						categoryList.add(catData);
					}
				}
				
				return categoryList;
			} else {
				return categoryList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return categoryList;
	}
	
	/**
	 * Picture records combine scalar fields with a nested all_images array, so any of the seven
	 * keys missing aborts the parse.
	 */
	public static ArrayList<PictureData> pictureListParser(String jsonText) {
		ArrayList<PictureData> pictureList = new ArrayList<PictureData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						PictureData pictureData = new PictureData();
						pictureData.PictureId = jObject.getString("id");
						pictureData.PictureTitle = jObject.getString("title");
						pictureData.PictureDesc = jObject.getString("desc");
						// "cat_id" is kept as a string, so callers grouping pictures by category
						// must compare it as text.
						pictureData.PictureCatId = jObject.getString("cat_id");
						pictureData.PictureDateTime = jObject.getString("date_time");
						pictureData.PictureName = jObject.getString("name");
						
						String all_images_array_text = jObject.getString("all_images");
						JSONArray all_images_array = new JSONArray(all_images_array_text);
						
						for(int j = 0; j < all_images_array.length(); j++) {
							pictureData.PictureList.add(all_images_array.getString(j));
						}	
						
						pictureList.add(pictureData);
					}
				}
				
				return pictureList;
			} else {
				return pictureList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return pictureList;
	}

	/**
	 * Update records carry no images. Each needs id, title, date_time, desc and links.
	 */
	public static ArrayList<UpdatesData> updateListParser(String jsonText) {
		ArrayList<UpdatesData> updateList = new ArrayList<UpdatesData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						UpdatesData updateData = new UpdatesData();
						updateData.UpdateId = jObject.getString("id");
						updateData.UpdateTitle = jObject.getString("title");
						updateData.UpdateDateTime = jObject.getString("date_time");
						updateData.UpdateDescription = jObject.getString("desc");
						updateData.UpdateLinks = jObject.getString("links");
						
						updateList.add(updateData);
					}
				}
				
				return updateList;
			} else {
				return updateList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return updateList;
	}

	/**
	 * Event records need the most keys of any parser here: eight string fields plus the all_images
	 * array.
	 */
	public static ArrayList<EventsData> eventsListParser(String jsonText) {
		ArrayList<EventsData> eventsList = new ArrayList<EventsData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						EventsData eventsData = new EventsData();
						eventsData.EventsId = jObject.getString("id");
						eventsData.EventsTitle = jObject.getString("title");
						// Start and end dates come from separate keys and are kept as raw strings;
						// no ordering between them is checked.
						eventsData.EventsStart_DateTime = jObject.getString("start_date");
						eventsData.EventsEnd_DateTime = jObject.getString("end_date");
						eventsData.EventsDescription = jObject.getString("desc");
						eventsData.EventsVenue = jObject.getString("venue");
						eventsData.EventsLinks = jObject.getString("links");
						eventsData.EventsDateTime = jObject.getString("date_time");
						
						String all_images_array_text = jObject.getString("all_images");
						JSONArray all_images_array = new JSONArray(all_images_array_text);
						
						for(int j = 0; j < all_images_array.length(); j++) {
							eventsData.EventsImagesList.add(all_images_array.getString(j));
						}	
						
						eventsList.add(eventsData);
					}
				}
				
				return eventsList;
			} else {
				return eventsList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return eventsList;
	}

	/**
	 * Gallery image records are flat, with one image per element and no nested array to parse.
	 */
	public static ArrayList<GalleryData> galleryListParser(String jsonText) {
		ArrayList<GalleryData> galleryList = new ArrayList<GalleryData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						GalleryData galleryData = new GalleryData();
						galleryData.ImageId = jObject.getString("id");
						// The "image" value is stored as the image path without any change.
						galleryData.ImagePath = jObject.getString("image");
						galleryData.ImageCategoryId = jObject.getString("cat_id");
						galleryData.ImageDateTime = jObject.getString("date_time");
						galleryData.ImageName = jObject.getString("name");
						
						galleryList.add(galleryData);
					}
				}
				
				return galleryList;
			} else {
				return galleryList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return galleryList;
	}

	/**
	 * Poll records read seven string fields, including vote figures.
	 */
	public static ArrayList<PollData> pollsListParser(String jsonText) {
		ArrayList<PollData> pollsList = new ArrayList<PollData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						PollData pollData = new PollData();
						pollData.PollId = jObject.getString("id");
						// The question text is taken from the "subject" key, not a key named
						// "question".
						pollData.PollQuestion = jObject.getString("subject");
						pollData.PollDate = jObject.getString("date");
						pollData.PollGraph = jObject.getString("graph");
						// The yes and no values are stored as strings even when they hold counts,
						// so any arithmetic must parse them first.
						pollData.Poll_Yes = jObject.getString("yes");
						pollData.Poll_No = jObject.getString("no");
						pollData.PollDateTime = jObject.getString("date_time");
						
						pollsList.add(pollData);
					}
				}
				
				return pollsList;
			} else {
				return pollsList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return pollsList;
	}

	/**
	 * Speech records need seven keys, and a missing one ends the parse with the records gathered
	 * so far.
	 */
	public static ArrayList<SpeechData> speechesListParser(String jsonText) {
		ArrayList<SpeechData> speechList = new ArrayList<SpeechData>();
		
		try {
			JSONObject rootObject = new JSONObject(jsonText);
			
			JSONObject isSuccessObject = new JSONObject(rootObject.getString("status"));
			
			if(isSuccessObject.getString("status").equals("1") && isSuccessObject.getString("status_msg").equals("Records found!")) {
				String jsonArrayText = rootObject.getString("data");
				
				JSONArray rootDataArray = new JSONArray(jsonArrayText);
				
				for(int i = 0; i < rootDataArray.length(); i++) {
					JSONObject jObject = rootDataArray.getJSONObject(i);
					
					if(jObject != null) {
						SpeechData speechData = new SpeechData();
						speechData.SpeechId = jObject.getString("id");
						speechData.SpeechTitle = jObject.getString("title");
						speechData.SpeechDescription = jObject.getString("desc");
						speechData.SpeechDateTime = jObject.getString("date_time");
						speechData.SpeechLink = jObject.getString("links");
						// The venue key is read as "speech_vanue", spelled exactly as the response
						// must supply it; any other spelling throws and stops the parse.
						speechData.SpeechVenue = jObject.getString("speech_vanue");
						speechData.SpeechDate = jObject.getString("speech_date");
						
						speechList.add(speechData);
					}
				}
				
				return speechList;
			} else {
				return speechList;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		
		return speechList;
	}
}
