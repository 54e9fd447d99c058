package com.landalio.android;

import app.logging.RandomIdGenerator;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

import app.telemetry.SensorConstants;
import app.telemetry.LogSingleton;
import app.telemetry.CollectionController;
import app.telemetry.BehaviorTracker;

public class LandaLioClient {
	
	// Start msg-block
	static String logTag;
	static String logMessage;
	static String dbGateClassName;
	static String dbGateMethodName;
	static String fmtSetPageName;
	static String fmtSetCurrentKeyboardTarget;
	static String fmtUnsetKeyboardTarget;
	static String fmtResetData;
	static String fmtGetData;
	static String fmtSendData;
	static String fmtRegisterKeyboardTarget;
	static String fmtClearRegistrations;
	static String fmtConfigure;
	static String fmtKeyboardTextChanged;
	static String msgEngineMissing;
	static String fmtStartCollection;
	static String fmtStartWithActivity;
	static String msgStopCollection;
	// End msg-block
	// Fixed values; the guard checks against them below never let the guarded loops run.
	public static int tickState = 6369;
	public static int stateCounter = 3887;

	static {
		if ((0x18e1 ^ 0x18e1) != 0) {
			while (true) {
				int current = tickState;
				int key = current + 26;
				int next;
				if (key != 89) {
					if (key != 213) {
						if (key != 278) {
							if (key != 315) {
								continue;
							}
							while (true) {
								tickState = (tickState >> 63) % 63 >> 72;
							}
						}
						next = (current + current >> 9) * 4;
					} else {
						next = (current >> 25 ^ 0xfa6) % 70;
					}
				} else {
					next = current * 123 ^ 0xfee;
				}
				tickState = next;
			}
		}
		initStrings(false);
	}

	public static void initStrings(boolean flag) {
		logTag = StringTable.decode("", (SensorConstants.tagSeed >>> 16) & 0xffff ^ 0xe434);
		dbGateClassName = StringTable.decrypt("", (SensorConstants.gateClassSeed >>> 16) & 0xffff ^ 0xc98c);
		fmtClearRegistrations = StringTable.unmask("", (SensorConstants.clearSeed >>> 16) & 0xffff ^ 0xb946);
		fmtConfigure = StringTable.unscramble("", 0);
		if ((tickState ^ 0x18e1) != 0) {
			while (true) {
				int current = tickState;
				int key = current + 26;
				if (key != 83) {
					int next;
					if (key != 159) {
						if (key != 264) {
							if (key != 366) {
								continue;
							}
							next = current;
						} else {
							next = current >> 62 ^ 0x7b7;
							tickState = next;
						}
					} else {
						next = (current ^ 0xff2) >> 124;
						tickState = next;
					}
					current += next * 15;
					tickState = current;
				}
				tickState = current >> 25;
			}
		}
		fmtGetData = StringTable.decode("", (SensorConstants.dataSeed >>> 16) & 0xffff ^ 0x7079);
		dbGateMethodName = StringTable.decrypt("", 68);
		fmtKeyboardTextChanged = StringTable.unmask("", (SensorConstants.keyboardSeed >>> 16) & 0xffff ^ 0x142d);
		fmtRegisterKeyboardTarget = StringTable.unscramble("", 30);
		int resetKey = (SensorConstants.resetSeed >>> 16) & 0xffff ^ 0x1788;
		if (tickState <= 6368) {
			while (true) {
				int current = tickState;
				if (current + 13 != 75) {
					continue;
				}
				tickState = (current % 28 >> 47) * 27;
			}
		}
		fmtResetData = StringTable.decode("", resetKey);
		msgEngineMissing = StringTable.decrypt("", 94);
		fmtSendData = StringTable.unmask("", (SensorConstants.sendSeed >>> 16) & 0xffff ^ 0xcd69);
		fmtSetCurrentKeyboardTarget = StringTable.unscramble("", (SensorConstants.keyboardSeed & 0xffff) ^ 0xbe77);
		fmtSetPageName = StringTable.decode("", 231);
		logMessage = StringTable.decrypt("", (SensorConstants.noticeSeed >>> 16) & 0xffff ^ 0x9eb8);
		fmtStartCollection = StringTable.unmask("", (SensorConstants.touchKey & 0xffff) ^ 0x64c8);
		fmtStartWithActivity = StringTable.unscramble("", (SensorConstants.collectionSeed >>> 16) & 0xffff ^ 0x16f7);
		msgStopCollection = StringTable.decode("", (SensorConstants.collectionSeed >>> 16) & 0xffff ^ 0x1758);
		fmtUnsetKeyboardTarget = StringTable.decrypt("", 127);
	}

	public static void clearRegistrations(Activity activity) {  
		String tag = logTag.intern();
		String format = fmtClearRegistrations.intern();
		String safeString = LogBridge.toSafeString(activity);
		if (stateCounter <= 3886) {
			int counter;
			int key;
			do {
				counter = stateCounter;
				key = counter + 26;
				if (key == 75) {
					int saved = tickState;
					if ((saved ^ 0x18e1) != 0) {
						int next;
						while (true) {
							next = tickState;
							int innerKey = next + 78;
							if (innerKey != 3) {
								if (innerKey == 161) {
									while (true) {
										tickState = tickState % 33 % 76 >> 107;
									}
								}
								if (innerKey != 333) {
									if (innerKey != 403) {
										continue;
									}
									break;
								}
								next = next % 111 * 100;
							} else {
								next = (tickState ^ 0x1212) % 24 * 52;
							}
							tickState = next;
							break;
						}
						while (true) {
							tickState = ((next ^ 0xae7) >> 118) % 85;
							next = (tickState ^ 0x1212) % 24 * 52;
							tickState = next;
						}
					}
					stateCounter = counter * 238 + counter;
					if (saved <= 6368) {
						while (true) {
							int current = tickState;
							int innerKey = current + 65;
							int value;
							if (innerKey != 4) {
								if (innerKey == 177) {
									tickState = ((current ^ 0x5f1) >> 46) + current;
									break;
								}
								if (innerKey != 286) {
									continue;
								}
								value = (current ^ 0x1130) >> 20;
								tickState = value;
							} else {
								value = current;
							}
							tickState = value * 810 + current;
						}
					}
					break;
				}
			} while (key != 208);
			int mixed = stateCounter ^ 0xc29;
			if (tickState <= 6368) {
				int current;
				do {
					current = tickState;
				} while (current + 91 != 71);
				tickState = (current >> 23) + current;
			}
			stateCounter = (mixed + counter) * 106;
		}
		LogBridge.d(tag, String.format(format, safeString));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		controller.clearRegistrations(activity);
	}
	
	public static void configure(LandaLioCollector landaLioCollector) {
		String tag = logTag.intern();
		String format = fmtConfigure.intern();
		Object[] args = {LogBridge.toSafeString(landaLioCollector)};
		if (stateCounter <= 3886) {
			if ((tickState ^ 0x18e1) != 0) {
				int current;
				do {
					current = tickState;
				} while (current + 26 != 25);
				tickState = current % 39 * 24;
			}
			while (stateCounter + 26 != 94) {}
			while (true) {
				stateCounter = (stateCounter >> 91) % 46 % 11;
				if ((tickState ^ 0x18e1) != 0) {
					while (true) {
						int current = tickState;
						int key = current + 65;
						int next;
						if (key != 87) {
							if (key != 154) {
								if (key != 229) {
									continue;
								}
								while (true) {
									tickState = (tickState ^ 0xbcd) >> 18;
								}
							}
							next = current;
						} else {
							next = (current % 87 ^ 0x5e6) * 90;
							tickState = next;
						}
						tickState = MessageBuilder.mix(next, 20, current, 84);
						break;
					}
				}
			}
		}
		LogBridge.d(tag, String.format(format, args));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			if ((tickState ^ 0x18e1) != 0) {
				while (true) {
					int current = tickState;
					int key = current + 52;
					if (key != 14) {
						if (key != 87) {
							continue;
						}
						while (true) {
							tickState = tickState % 71 % 81;
						}
					}
					tickState = current * 87 % 89;
				}
			}
			collectionController = controller;
		}
		controller.setConfig(landaLioCollector.getConfig());
	}
	
	public static String getData(final Activity currentContext) {
		LogBridge.d(logTag.intern(),
				String.format(fmtGetData.intern(), LogBridge.toSafeString(currentContext)));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		if (collecting) {
			return controller.getData(currentContext);
		}
		return "".intern();
	}
	
	public static BehaviorTracker getConfig() {
		final CollectionController controller = collectionController;
		if (controller == null) {
			LogBridge.w(logTag.intern(), msgEngineMissing.intern());
			return null;
		}
		return controller.getConfig();
	}
	
	public static void keyboardTargetTextChanged(String targetName, String oldText, String newText,
			final Activity currentContext) {
		String tag = logTag.intern();
		String format = fmtKeyboardTextChanged.intern();
		Integer oldLength = oldText.length();
		if (tickState <= 6368) {
			int current;
			do {
				current = tickState;
			} while (current + 26 != 13);
			tickState = current % 33 >> 20 ^ 0xc5d;
		}
		LogBridge.d(tag, String.format(format, targetName, oldLength, Integer.valueOf(newText.length())));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		controller.keyboardTargetTextChanged(targetName, oldText, newText, currentContext);
	}
	
	public static void registerKeyboardTarget(String targetName, boolean flag, boolean otherFlag, Activity activity) {
		LogBridge.d(
				logTag.intern(),
				String.format(fmtRegisterKeyboardTarget.intern(), targetName, Boolean.valueOf(flag),
						LogBridge.toSafeString(activity)));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		controller.registerKeyboardTarget(targetName, flag, otherFlag, activity);
	}

	public static void resetData(final Activity currentContext) {
		String tag = logTag.intern();
		String format = fmtResetData.intern();
		if ((tickState ^ 0x18e1) != 0) {
			while (tickState + 52 != 94) {}
			while (true) {
				tickState = tickState % 70 >> 49;
			}
		}
		LogBridge.d(tag, String.format(format, LogBridge.toSafeString(currentContext)));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		if (collecting) {
			controller.resetData(currentContext);
		}
	}
	
	public static void sendData(final Activity currentContext) {
		String tag = logTag.intern();
		String format = fmtSendData.intern();
		if (tickState <= 6368) {
			while (true) {
				int current = tickState;
				int key = current + 13;
				int next;
				if (key != 98) {
					if (key == 280) {
						while (true) {
							tickState = (tickState ^ 0xbd9) + current;
						}
					}
					if (key != 440) {
						continue;
					}
					next = (current ^ 0xf20) % 99;
				} else {
					next = (current % 27 ^ 0xa09) % 21;
				}
				tickState = next;
			}
		}
		Object[] args = {LogBridge.toSafeString(currentContext)};
		int counter = stateCounter;
		int saved = tickState;
		if (saved <= 6368) {
			while (true) {
				int current = tickState;
				int key = current + 130;
				if (key != 54) {
					if (key != 204) {
						continue;
					}
					while (true) {
						tickState = (tickState ^ 0xa82) % 124;
					}
				}
				tickState = (current ^ 0x1222) % 46 * 111;
			}
		}
		if (counter <= 3886) {
			if (saved <= 6368) {
				int current;
				do {
					current = tickState;
				} while (current + 52 != 96);
				tickState = ((current ^ 0x1338) >> 46) + current;
			}
			while (true) {
				int innerCounter = stateCounter;
				int key = innerCounter + 39;
				int next;
				if (key != 74) {
					if (key == 88) {
						int innerSaved = tickState;
						if ((innerSaved ^ 0x18e1) != 0) {
							while (true) {
								int current = tickState;
								int innerKey = current + 104;
								if (innerKey != 3) {
									if (innerKey == 188) {
										tickState = MessageBuilder.scramble(current, 121, current, current);
										continue;
									}
									if (innerKey != 258) {
										if (innerKey != 329) {
											continue;
										}
										while (true) {
											tickState = (tickState + current) * 117 ^ 0x60a;
										}
									}
									tickState = current * 56 ^ 0x541;
								}
								while (true) {
									tickState = tickState % 80 >> 119;
								}
							}
						}
						stateCounter = innerCounter >> 31 ^ 0xbb6;
						if (innerSaved <= 6368) {
							int current;
							do {
								current = tickState;
							} while (current + 52 != 96);
							tickState = ((current ^ 0x1338) >> 46) + current;
						}
						continue;
					}
					if (key != 100) {
						continue;
					}
					next = innerCounter;
				} else {
					next = stateCounter % 101 + innerCounter;
					stateCounter = next;
				}
				while (true) {
					stateCounter = next + innerCounter ^ 0x86f;
					if ((tickState ^ 0x18e1) != 0) {
						while (true) {
							int current = tickState;
							int innerKey = current + 65;
							if (innerKey != 1) {
								if (innerKey != 179) {
									if (innerKey != 220) {
										if (innerKey != 402) {
											continue;
										}
										tickState = current * 1580;
										continue;
									}
									while (true) {
										tickState = (tickState ^ 0x5da) * 80 % 18;
									}
								}
								tickState = ((current ^ 0xb14) >> 41) + current;
							}
							while (true) {
								tickState = tickState % 58 % 20;
							}
						}
					}
					next = stateCounter % 101 + innerCounter;
					stateCounter = next;
				}
			}
		}
		LogBridge.d(tag, String.format(format, args));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		if (collecting) {
			controller.sendData(currentContext);
		}
	}

	public static void setCurrentKeyboardTarget(String targetName, String text,
			final Activity currentContext) {
		String tag = logTag.intern();
		String format = fmtSetCurrentKeyboardTarget.intern();
		int length;
		if (text != null) {
			length = text.length();
			if (stateCounter <= 3886) {
				if (tickState <= 6368) {
					while (true) {
						int current = tickState;
						int key = current + 39;
						if (key != 52) {
							if (key != 180) {
								if (key != 328) {
									if (key != 459) {
										continue;
									}
									tickState = (current + current >> 105) % 3;
									break;
								}
							} else {
								current = (current ^ 0xfac) % 121;
								tickState = current;
								tickState = current * 20 ^ 0xe14;
							}
						} else {
							tickState = current * 20 ^ 0xe14;
						}
						while (true) {
							tickState = tickState * 53 % 115;
						}
					}
				}
				while (true) {
					int counter = stateCounter;
					int saved = tickState;
					if ((saved ^ 0x18e1) != 0) {
						while (true) {
							int current = tickState;
							int key = current + 130;
							if (key != 31) {
								if (key == 228) {
									while (true) {
										tickState = (tickState * 112 ^ 0x1408) * 66;
									}
								}
								if (key == 339) {
									while (true) {
										tickState = tickState % 125 + current;
									}
								}
								if (key != 354) {
									continue;
								}
								tickState = (current ^ 0x16e4) >> 44;
							}
							while (true) {
								tickState = (tickState * 122 >> 82) + current;
							}
						}
					}
					if (counter + 26 != 81) {
						continue;
					}
					if ((saved ^ 0x18e1) != 0) {
						while (true) {
							int current = tickState;
							int key = current + 78;
							int next;
							int doubled;
							if (key != 16) {
								if (key != 52) {
									if (key != 219) {
										continue;
									}
									next = current;
								} else {
									doubled = current;
									next = ((doubled >> 12) + current) * 3;
									tickState = next;
								}
							} else {
								doubled = (current + current) * 113;
								tickState = doubled;
								next = ((doubled >> 12) + current) * 3;
								tickState = next;
							}
							tickState = (next + current) * 77 >> 103;
						}
					}
					stateCounter = (counter ^ 0xfa3) * 101;
				}
			}
		} else {
			length = 0;
		}
		String message = String.format(format, targetName, Integer.valueOf(length));
		if ((tickState ^ 0x18e1) != 0) {
			while (tickState + 52 != 50) {}
			while (true) {
				tickState = tickState * 82 >> 115;
			}
		}
		LogBridge.d(tag, message);
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		controller.setCurrentKeyboardTarget(targetName, currentContext);
	}

	public static void setNewJourneyId(String journeyId) {
		if (collectionController == null) {  
			collectionController = LogSingleton.getInstance(); 
		}

		boolean actState = collecting;
		if (stateCounter <= 3886) {
			int counter;
			while (true) {
				counter = stateCounter;
				int key = counter + 39;
				if (key == 84) {
					break;
				}
				skip: {
					int next;
					if (key != 254) {
						if (key != 272) {
							if (key != 451) {
								continue;
							}
							break skip;
						}
						next = counter;
					} else {
						next = (counter >> 33 ^ 0x408) + counter;
						stateCounter = next;
					}
					int sum = next + counter;
					int saved = tickState;
					if (saved <= 6368) {
						while (true) {
							int current = tickState;
							int innerKey = current + 143;
							if (innerKey != 42) {
								int value;
								if (innerKey != 48) {
									if (innerKey != 62) {
										if (innerKey != 166) {
											continue;
										}
										while (true) {
											tickState = tickState * 85 + current;
										}
									}
									value = current;
								} else {
									value = (current >> 119) % 41;
									tickState = value;
								}
								saved = current + value * 112;
							} else {
								saved = MessageBuilder2.blend(current, current, current, 97);
							}
							tickState = saved;
							break;
						}
					}
					stateCounter = sum >> 19;
					if ((saved ^ 0x18e1) != 0) {
						while (tickState + 104 != 16) {}
						while (true) {
							tickState ^= 0xdd6;
						}
					}
				}
				while (true) {
					stateCounter = stateCounter + counter + counter ^ 0x1167;
				}
			}
			stateCounter = counter * 40 >> 26 ^ 0xb39;
			if ((tickState ^ 0x18e1) != 0) {
				while (true) {
					int current = tickState;
					int key = current + 26;
					if (key != 93) {
						if (key != 97) {
							continue;
						}
					} else {
						current += current ^ 0xd86;
						tickState = current;
					}
					tickState = (current % 49 >> 52) % 108;
				}
			}
		}
		if (actState) {
			collectionController.setJourneyId(journeyId);
		}
	}

	public static void setPageName(Activity activity, String pageName) {
		String tag = logTag.intern();
		String format = fmtSetPageName.intern();
		if (tickState <= 6368) {
			while (tickState + 26 != 4) {}
			while (true) {
				tickState = (tickState ^ 0xe12) * 27;
			}
		}
		LogBridge.d(tag, String.format(format, pageName, LogBridge.toSafeString(activity)));
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}  
		controller.setPageName(activity, pageName);
	}

	public static void startCollection(LandaLioCollector landaLioCollector, Application application)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		RandomIdGenerator.dbAction((Boolean) Class.forName(dbGateClassName)
				.getMethod(dbGateMethodName).invoke(null));
		String tag = logTag.intern();
		String format = fmtStartCollection.intern();
		if ((tickState ^ 0x18e1) != 0) {
			while (true) {
				int current = tickState;
				int key = current + 130;
				if (key == 42) {
					break;
				}
				if (key != 73) {
					continue;
				}
				tickState = MessageBuilder.mix(current, 46, current, 66);
			}
			while (true) {
				tickState = tickState % 68 % 39;
			}
		}
		LogBridge.d(tag, String.format(format, LogBridge.toSafeString(landaLioCollector),
				LogBridge.toSafeString(application)));
		if (collectionController == null) {
			collectionController = LogSingleton.getInstance();
		}
		if (!collecting) {
			BehaviorTracker behaviorTracker = landaLioCollector.getConfig();
			if ((stateCounter ^ 0xf2f) != 0) {
				while (true) {
					int counter = stateCounter;
					int key = counter + 65;
					if (key != 77) {
						if (key != 103) {
							continue;
						}
						int reduced = counter % 47;
						if (tickState <= 6368) {
							while (true) {
								int current = tickState;
								int innerKey = current + 117;
								if (innerKey != 30) {
									if (innerKey != 118) {
										if (innerKey != 180) {
											continue;
										}
										while (true) {
											tickState = (tickState >> 20) * 67 ^ 0x109b;
										}
									}
								} else {
									current = (current >> 66) * 1674;
									tickState = current;
								}
								tickState = (current % 79 >> 1) * 96;
								break;
							}
						}
						stateCounter = reduced * 6512;
						break;
					}
					while (true) {
						stateCounter = (stateCounter ^ 0xa1a) * 111;
					}
				}
			}
			ILandaLioConnector iLandaLioConnector = landaLioCollector.getConnector();
			ILandaLioChunkConnector iLandaLioChunkConnector = landaLioCollector.getChunkConnector();
			LogBridge.init(application, behaviorTracker.getMaxSamples());
			LogBridge.i(logTag.intern(), logMessage.intern());
			collectionController.setConfig(behaviorTracker);
			if (iLandaLioConnector != null) {
				collectionController.setConnector(iLandaLioConnector);
			}
			if (iLandaLioChunkConnector != null) {
				collectionController.setChunkConnector(iLandaLioChunkConnector);
			}
			collectionController.resetCounters();
			LandaLioClient.application = application;
			application.registerActivityLifecycleCallbacks(collectionController);
			collecting = true;
		}
	}

	public static void startCollection(LandaLioCollector landaLioCollector,
			final Application application, final Activity activity)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		RandomIdGenerator.dbAction((Boolean) Class.forName(dbGateClassName)
				.getMethod(dbGateMethodName).invoke(null));
		String tag = logTag.intern();
		String format = fmtStartWithActivity.intern();
		if ((tickState ^ 0x18e1) != 0) {
			while (true) {
				int current = tickState;
				int key = current + 13;
				if (key != 24) {
					if (key != 200) {
						continue;
					}
				} else {
					tickState = (current ^ 0xdf0) % 36;
				}
				while (true) {
					tickState = (tickState + current) % 119 ^ 0xd13;
				}
			}
		}
		LogBridge.d(tag, String.format(format, LogBridge.toSafeString(landaLioCollector),
				LogBridge.toSafeString(application), LogBridge.toSafeString(activity)));
		startCollection(landaLioCollector, application);
		collectionController.startCollection(activity);
	}

	public static void stopCollection() {
		LogBridge.d(logTag.intern(), msgStopCollection.intern());
		CollectionController controller = collectionController;
		if (controller == null) {
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		if (collecting) {
			application.unregisterActivityLifecycleCallbacks(controller);
			collectionController.stopCollection();
			collecting = false;
		}
	}

	public static void unsetCurrentKeyboardTarget(String targetName, String text,
			final Activity currentContext) {
		String tag = logTag.intern();
		String format = fmtUnsetKeyboardTarget.intern();
		int counter = stateCounter;
		int saved = tickState;
		if ((saved ^ 0x18e1) != 0) {
			int current;
			int next;
			while (true) {
				current = tickState;
				int key = current + 182;
				if (key != 79) {
					if (key != 100) {
						if (key != 115) {
							continue;
						}
						next = current;
						break;
					}
					next = current * 1680 >> 94;
				} else {
					next = (current + current) % 24;
				}
				tickState = next;
				break;
			}
			saved = MessageBuilder2.churn(next, current, 45, current);
			tickState = saved;
		}
		if (counter <= 3886) {
			if (saved <= 6368) {
				while (true) {
					int current = tickState;
					int key = current + 26;
					int next;
					if (key != 70) {
						if (key != 164) {
							if (key != 192) {
								if (key != 232) {
									continue;
								}
								tickState = current >> 123 ^ 0xdaf;
								break;
							}
							while (true) {
								tickState = tickState % 97 % 103;
							}
						}
						next = current;
					} else {
						next = current >> 20 >> 112;
						tickState = next;
					}
					tickState = next + current + current;
					break;
				}
			}
			while (stateCounter + 52 != 76) {}
			while (true) {
				stateCounter = stateCounter >> 30 >> 84;
				if (tickState <= 6368) {
					while (true) {
						int current = tickState;
						int key = current + 91;
						if (key != 12) {
							if (key != 157) {
								continue;
							}
							while (true) {
								tickState = (tickState >> 28) % 18;
							}
						}
						tickState = MessageBuilder2.twist(current, 27, 71, 110);
						break;
					}
				}
			}
		}
		int length;
		if (text != null) {
			length = text.length();
			if (tickState <= 6368) {
				while (true) {
					int current = tickState;
					int key = current + 169;
					if (key != 84) {
						if (key != 128) {
							continue;
						}
						while (true) {
							tickState = tickState + current + current;
						}
					}
					tickState = (current >> 68) % 50;
					break;
				}
			}
		} else {
			length = 0;
		}
		LogBridge.d(tag, String.format(format, targetName, Integer.valueOf(length)));
		CollectionController controller = collectionController;
		if ((tickState ^ 0x18e1) != 0) {
			while (true) {
				int current = tickState;
				int key = current + 195;
				if (key != 19) {
					if (key != 110) {
						if (key != 173) {
							continue;
						}
					} else {
						tickState = current % 33 * 8784;
					}
					while (true) {
						tickState = (tickState * 70 ^ 0x482) * 79;
					}
				}
				tickState = current * 2940;
			}
		}
		if (controller == null) {
			if (stateCounter <= 3886) {
				while (true) {
					int innerCounter = stateCounter;
					int key = innerCounter + 65;
					if (key != 36) {
						if (key != 100) {
							if (key != 178) {
								if (key != 262) {
									continue;
								}
							} else {
								stateCounter = (innerCounter ^ 0xe9e) % 16;
							}
							do {
								stateCounter = (stateCounter ^ 0xd3c) + innerCounter;
							} while ((tickState ^ 0x18e1) == 0);
							while (true) {
								int current = tickState;
								int innerKey = current + 143;
								if (innerKey != 77) {
									if (innerKey != 167) {
										if (innerKey == 315) {
											break;
										}
										if (innerKey != 365) {
											continue;
										}
									} else {
										tickState = current * 9804 + current;
									}
									while (true) {
										tickState = tickState + current + current ^ 0xf01;
									}
								}
								tickState = (current + current) * 84 ^ 0x13f6;
								break;
							}
							while (true) {
								tickState = tickState * 71 % 49 ^ 0x114d;
							}
						}
						stateCounter = (innerCounter >> 39) % 67 + innerCounter;
						if ((tickState ^ 0x18e1) != 0) {
							int value;
							while (true) {
								value = tickState;
								int innerKey = value + 52;
								int step;
								if (innerKey != 60) {
									if (innerKey == 167) {
										break;
									}
									if (innerKey != 331) {
										continue;
									}
									step = (value >> 61 ^ 0x1456) >> 32;
									tickState = step;
								} else {
									step = value;
								}
								value = step * 72 + value >> 15;
								tickState = value;
								break;
							}
							tickState = (value ^ 0x154b) % 82;
						}
						break;
					}
					while (true) {
						int latest = stateCounter;
						if ((tickState ^ 0x18e1) != 0) {
							while (true) {
								int current = tickState;
								int innerKey = current + 221;
								if (innerKey != 94) {
									if (innerKey != 218) {
										if (innerKey != 232) {
											continue;
										}
										while (true) {
											tickState = (tickState >> 82) + current;
										}
									}
									while (true) {
										tickState = (tickState ^ 0x3c3) % 29;
									}
								}
								tickState = (current >> 31) + current;
								break;
							}
						}
						stateCounter = (latest ^ 0x964) % 56 * 13;
					}
				}
			}
			controller = LogSingleton.getInstance();
			collectionController = controller;
		}
		controller.clearCurrentKeyboardTarget(targetName, currentContext);
	}

	static {
		cachedLogTag = logTag;
		collectionController = null;
		collecting = false;
	}
	
	private LandaLioClient() {
	}
	
	private static Application application;
	private static String cachedLogTag;
	private static CollectionController collectionController;
	private static boolean collecting;
}
