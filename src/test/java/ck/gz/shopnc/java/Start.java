package ck.gz.shopnc.java;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app on the Phone and follows a steps file, printing the screen after each
 * step. mvn -q test -Dtest=Start -Dsteps=FILE
 * One step a line (# starts a comment):
 *   type ID TEXT...          click ID-OR-TEXT...       back
 *   wait                     wait MS                   sms ID
 *   push ACTION KEY=VALUE... push ACTION {JSON}        gallery NAME.jpg|NAME.png|NAME.mp4
 *   camera                   scan CODE                 doctor DOCTOR-ID ROOM-ID TEXT...
 *   swipe [ID]               print                     pull ID [up]
 *   scroll ID                questionnaire PP-ID ANSWER... (the patient fills it in on its web page)
 *   dial NUMBER (the user calls with the phone's dialer)
 *   hold ID MS (the finger holds the view down, e.g. hold to talk)
 */
@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEGs: the app compresses and decodes camera pictures
public class Start {

    @Test
    public void steps() throws Exception {
        String file = System.getProperty("steps");
        if (file == null) {
            System.out.println("Start: no steps file (-Dsteps=FILE), nothing to run");
        }
        Assume.assumeTrue("no -Dsteps=FILE", file != null);
        Phone phone = new Phone();
        System.out.println("> (start)");
        System.out.print(phone.screen());
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("> " + step);
            try {
                run(phone, step);
            } catch (Exception | AssertionError e) {
                System.out.println("FAILED: " + e);
                System.out.print(phone.screen());
                throw new AssertionError("step failed: " + step, e);
            }
            System.out.print(phone.screen());
        }
    }

    private static void run(Phone phone, String step) {
        String[] w = step.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] args = rest.split("\\s+", 3);
        switch (w[0]) {
            case "type":
                phone.type(args[0], rest.substring(args[0].length()).trim());
                break;
            case "click":
                phone.click(rest);
                break;
            case "back":
                phone.back();
                break;
            case "wait":
                if (rest.isEmpty()) {
                    phone.waitIdle();
                } else {
                    phone.waitFor(Long.parseLong(rest));
                }
                break;
            case "sms":
                phone.smsCode(rest);
                break;
            case "push":
                phone.push(args[0], extras(rest.substring(args[0].length()).trim()));
                break;
            case "gallery":
                phone.putInGallery(rest);
                break;
            case "camera":
                phone.camera();
                break;
            case "hold":
                phone.hold(args[0], Long.parseLong(args[1]));
                break;
            case "dial":
                phone.dial(rest);
                break;
            case "scan":
                phone.scanner(rest);
                break;
            case "doctor":
                phone.doctorSays(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : "");
                break;
            case "pull":
                phone.pull(args[0], !rest.endsWith(" up"));
                break;
            case "questionnaire":
                if (!phone.server().fillQuestionnaire(Integer.parseInt(args[0]), rest.substring(args[0].length()).trim())) {
                    throw new IllegalStateException("the stand-in has no questionnaire " + args[0]);
                }
                break;
            case "scroll":
                phone.scroll(rest);
                break;
            case "swipe":
                phone.swipe(rest.isEmpty() ? null : rest);
                break;
            case "print":
                break;
            default:
                throw new IllegalArgumentException("no such step: " + w[0]);
        }
    }

    /** KEY=VALUE ... (strings), or a JSON object (whole numbers as int, true/false as boolean). */
    private static Map<String, Object> extras(String text) {
        Map<String, Object> extras = new LinkedHashMap<>();
        if (text.startsWith("{")) {
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                Object value = e.getValue().toString();
                if (e.getValue().isJsonPrimitive()) {
                    JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                    value = p.isBoolean() ? (Object) p.getAsBoolean()
                            : p.isNumber() && p.getAsDouble() == (int) p.getAsDouble() ? (Object) p.getAsInt()
                            : p.getAsString();
                }
                extras.put(e.getKey(), value);
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("\\s+")) {
                int eq = pair.indexOf('=');
                extras.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return extras;
    }
}
