package ru.nordavan.taxi.data;

import ru.nordavan.taxi.net.ServerConnection;

/**
 * Набор вариантов ответов
 */
public final class ResponseOptions {
    /**
     * Answer values chosen by their position in the current group.
     */
    private static int maxAnswers = 5; // максимальное количество ответов
    private static String group = "";
    private static ResponseOption[] options = null;

    /**
     * Возвращает значение ответа по его номеру в текущей группе
     */
    public static byte valueAt(int pos) {
        // A position past the maximum is logged and replaced by 0. Negative positions are not
        // checked.
        if (pos >= maxAnswers) {
            ServerConnection.sendLog("Указанный номер ответа превышает общее количество возможных ответов");
            pos = 0;
        }
        ResponseOption[] arr = filterByGroup(group);
        // If the current group has no option at this position, the default group is used instead;
        // when that lacks it too, the answer is 0.
        if (arr[pos] == null)
            arr = filterByGroup("");
        return arr[pos] == null ? 0 : arr[pos].value;
    }

    /**
     * Устанавливает группу опций ответа
     */
    public static void setGroup(String newGroup) {
        group = newGroup;
    }

    public static void setOptions(ResponseOption[] arr) {
        options = arr;
    }

    private static ResponseOption[] filterByGroup(String group) {
        // When no options are set, five defaults with values 1, 3, 5, 7 and 10 are filled in.
        if (options == null) {
            // значения по умолчанию
            options = new ResponseOption[5];
            ResponseOption option1 = new ResponseOption();
            option1.value = 1;
            options[0] = option1;
            ResponseOption option2 = new ResponseOption();
            option2.value = 3;
            options[1] = option2;
            ResponseOption option3 = new ResponseOption();
            option3.value = 5;
            options[2] = option3;
            ResponseOption option4 = new ResponseOption();
            option4.value = 7;
            options[3] = option4;
            ResponseOption option5 = new ResponseOption();
            option5.value = 10;
            options[4] = option5;
        }

        // The result always has maxAnswers slots, and unused slots stay null.
        ResponseOption[] filtered = new ResponseOption[maxAnswers];
        int index = 0;

        for (int i = 0; i < options.length; i++)
            if (options[i].group.equals(group))
                try {
                    filtered[index++] = options[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                    ServerConnection.sendLog("Количество ответов с одной группой превышает общее количество возможных ответов");
                    // A group with more options than maxAnswers keeps its first maxAnswers.
                    return filtered;
                }

        return filtered;
    }
}
