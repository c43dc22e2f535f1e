/*
 * Supplies a per-language word table on demand: invoked as a no-argument function, it returns
 * either a list of upper-case common words or a map from abbreviations to full words. The enum
 * ordinal of the Dictionary picks the table, with ordinal 0 giving the English tables and ordinal
 * 1 giving the Spanish word list and an empty abbreviation map. Both fields are fixed at
 * construction, so repeated calls on one instance select the same table, though each call builds
 * it anew. Any ordinal of 2 or more ends in NoWhenBranchMatchedException.
 */
package app.scene;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

public final class WordListProvider implements Function0 {
    /**
     * Selector for the result: 0 means the word list, and every other value, negative ones
     * included, means the abbreviation map; no range check is made here.
     */
    public final int kind;

    /**
     * Language whose enum ordinal picks the table; invoke reads the ordinal from it, so a null
     * language fails there with a NullPointerException rather than at construction.
     */
    public final Dictionary language;

    /**
     * Stores both arguments as given, so an unusable kind or language only shows up when invoke
     * runs.
     */
    public WordListProvider(Dictionary language, int kind) {
        this.kind = kind;
        this.language = language;
    }

    // kind 0 yields the common word list of the language, any other kind its abbreviation map
    @Override
    public final Object invoke() {
        // Holds whichever word list the ordinal test selects before it is returned.
        List list;
        Dictionary dictionary = language;
        // Only 0 is a distinct case; kind 1, 2 or -5 all fall to the default branch and produce a
        // map.
        switch (kind) {
            case 0:
                // The ordinal is the declaration position in the Dictionary enum, so reordering
                // its constants changes which table each language gets.
                int index = dictionary.ordinal();
                // The nested test reads inside out: ordinal 0 skips to the else branch below, and
                // ordinal 1 passes both tests and takes the first table.
                if (index != 0) {
                    if (index != 1) {
                        // Reached for any ordinal of 2 or more, so a Dictionary constant declared
                        // after the first two needs its own table here before invoke can serve it.
                        throw new NoWhenBranchMatchedException();
                    }

                    // Ordinal 1 gets the Spanish list; accented letters are kept, so a word only
                    // matches an entry by equality when it has the same upper-case accented
                    // spelling.
                    list = CollectionsKt.listOf(new String[]{"DE", "LA", "QUE", "EL", "Y", "EN", "A", "LOS", "DEL", "SE", "LAS", "POR", "UN", "CON", "PARA", "NO", "UNA", "ES", "SU", "AL", "LO", "COMO", "MÁS", "O", "ESTE", "PERO", "SUS", "ESTA", "SI", "ME", "YA", "LE", "SON", "SOBRE", "ENTRE", "SER", "FUE", "SIN", "TODO", "TAMBIÉN", "DESDE", "CUANDO", "MUY", "AÑOS", "ESTÁ", "TODOS", "HAY", "TIENE", "NOS", "PORQUE", "DOS", "HASTA", "DONDE", "PARTE", "ASÍ", "HAN", "PUEDE", "MI", "AÑO", "CADA", "UNO", "VEZ", "BIEN", "HACE", "TRABAJO", "NACIONAL", "ESTADO", "OTROS", "GOBIERNO", "ESO", "TIEMPO", "ADEMÁS", "MISMO", "ESE", "HACER", "PAÍS", "YO", "DURANTE", "TE", "DÍA", "TANTO", "VIDA", "ESTO", "FORMA", "ESTOS", "SÓLO", "PERSONAS", "NI", "OTRO", "AHORA", "HOY", "ERA", "CASO", "ESTÁN", "LES", "MEJOR", "LUGAR", "QUÉ", "QUIEN", "CUAL", "ESA", "CIUDAD", "GENERAL", "MUNDO", "SIEMPRE", "MENOS", "DESARROLLO", "CONTRA", "CUENTA", "TRES", "VER", "MÁS", "MAYOR", "OTRA", "MUCHO", "DIJO", "TIENEN", "SIDO", "PRESIDENTE", "ANTE", "SEGÚN", "TENER", "PRIMERA", "SEA", "DEBE", "DESPUÉS", "AUNQUE", "LEY", "SISTEMA", "MANERA", "SOLO", "PODER", "NUEVO", "ELLOS", "TODAS", "SOCIAL", "INFORMACIÓN", "MOMENTO", "SINO", "NUESTRO", "OTRAS", "ANTES", "LUEGO", "ESTAS", "TU", "ALGO", "HABÍA", "DÍAS", "NUESTRA", "PRIMER", "NADA", "HECHO", "POCO", "PUEDEN", "PROYECTO", "SERÁ", "VA", "GRUPO", "FUERON", "TRAVÉS", "ALGUNOS", "TAN", "TIPO", "MEDIO", "GENTE", "DECIR", "EQUIPO", "NUEVA", "IMPORTANTE", "SAN", "TODA", "MIENTRAS", "PUES", "CENTRO", "ACUERDO", "PROGRAMA", "SALUD", "PASADO", "EMPRESA", "MUCHOS", "FIN", "DENTRO", "NIVEL", "PARTIDO", "SERVICIOS", "CASA", "EDUCACIÓN", "SERVICIO", "SEGURIDAD", "PROCESO", "HORAS", "ÉL", "POLÍTICA", "TAL", "ARTÍCULO", "UNIVERSIDAD", "HISTORIA", "COSAS", "CUALQUIER", "SÍ", "UNOS", "HACIA", "MISMA", "ESTAR", "ELLO", "TEMA", "CÓMO", "EMPRESAS", "GRACIAS", "CALIDAD", "QUIENES", "EMBARGO", "PÚBLICO", "FRENTE", "AGUA", "SITUACIÓN", "ELLA", "SOCIEDAD", "CREO", "NOSOTROS", "FINAL", "MUCHAS", "MÉXICO", "DERECHO", "ZONA", "ARGENTINA", "BAJO", "ESTAMOS", "RESPECTO", "ENTONCES", "SECTOR", "EJEMPLO", "ESTABA", "TRAS", "SEMANA", "PERSONAL", "CASI", "TENEMOS", "RECURSOS", "DIFERENTES", "DICE", "VECES", "PUNTO", "ESTADOS", "USO", "ACTIVIDADES", "PARTIR", "HABER", "DAR", "RELACIÓN", "INTERNACIONAL", "NÚMERO", "MESES", "NIÑOS", "PARECE", "AÚN", "DERECHOS", "DATOS", "AQUÍ", "GRANDES", "NUNCA", "PROBLEMAS", "MERCADO", "PAÍSES", "CAMBIO", "NOMBRE", "HE", "PERSONA", "NUESTROS", "SEGUNDO", "HIZO", "SENTIDO", "CUATRO", "FECHA", "DA", "POSIBLE", "COMUNIDAD", "MUJERES", "LADO", "OBRA", "FAMILIA", "JUNTO", "DIRECTOR", "PROBLEMA", "CONDICIONES", "TOTAL", "ACTIVIDAD", "FALTA", "BUENA", "TENGO", "INVESTIGACIÓN", "ALGUNAS", "BUENO", "ESPAÑA", "PRODUCTOS", "PRODUCCIÓN", "ÚLTIMO", "PRESENTE", "CASOS", "COMISIÓN", "PÚBLICA", "FUERA", "IGUAL", "ATENCIÓN", "VAN", "REALIDAD", "OBJETIVO", "ESTUDIO", "MEDIANTE", "CONTROL", "VERDAD", "PROVINCIA", "PUNTOS", "PUEBLO", "BUENOS", "SOCIALES", "HEMOS", "EXPERIENCIA", "APOYO", "HOMBRE", "VARIOS", "MEDIOS", "RESULTADOS", "OBRAS", "LOCAL", "CHILE", "DIRECCIÓN", "REALIZAR", "DEBEN", "BASE", "MES", "CUANTO", "GESTIÓN", "TRATA", "BUEN", "MUNICIPAL", "SIENDO", "JULIO", "ALGUNA", "UNIDOS", "TRABAJADORES", "AYER", "PROYECTOS", "INCLUSO", "CULTURA", "ESOS", "MAÑANA", "LLEGAR", "DICHO", "REGIÓN", "SEGUNDA", "POBLACIÓN", "PLAN", "PASO", "MUNDIAL", "CONOCER", "PARTICIPACIÓN", "ESTOY", "JÓVENES", "MUJER", "CARGO", "PRIMERO", "ADMINISTRACIÓN", "NUEVOS", "HORA", "CUALES", "CIENTO", "COMUNICACIÓN", "ESPECIAL", "CLARO", "PESOS", "ESPACIO", "ESTUDIOS", "DIOS", "NUEVAS", "JUEGO", "MAL", "ENCUENTRA", "CINCO", "MIS", "CAPITAL", "VALOR", "SEGUIR", "AUTORIDADES", "PODRÍA", "JUSTICIA", "ESCUELA", "TUVO", "MAYORÍA", "ÁREA", "SABER", "LUIS", "ORGANIZACIÓN", "CUERPO", "MINISTERIO", "ACCIÓN", "DICIEMBRE", "LARGO", "NADIE", "FORMACIÓN", "ENCUENTRO", "IR", "CONSEJO", "ACTUAL", "CONSTRUCCIÓN", "VAMOS", "NECESARIO", "CAPACIDAD", "ACCIONES", "NOCHE", "HACEN", "EX", "CABO", "ESTUDIANTES", "IDEA", "MINUTOS", "DEBIDO", "MAYO", "ORDEN", "CAMPO", "OCTUBRE", "HAYA", "PRESENCIA", "TARDE", "MODO", "PERMITE", "PODEMOS", "TEMAS", "EDAD", "TENÍA", "ÚLTIMOS", "FEDERAL", "ANTERIOR", "RESPUESTA", "AHÍ", "PUESTO", "CANTIDAD", "USTED", "REAL", "SERIE", "EXISTE", "PRÓXIMO", "DINERO", "DIO", "PRINCIPAL", "SERÍA", "MATERIA", "LIBRO", "ACCESO", "MARCO", "MARÍA", "ALTO", "NOVIEMBRE", "CALLE", "SIGUIENTE", "CENTRAL", "ALUMNOS", "ALGÚN", "POSIBILIDAD", "MODELO", "GRUPOS", "MEDIDA", "SOY", "QUIERE", "CIERTO", "FUTURO", "ANÁLISIS", "MANO", "HUMANOS", "INSTITUTO", "SUPERIOR", "PROPIO", "SEÑOR", "SANTA", "FAVOR", "MUNICIPIO", "CERCA", "TIERRA", "POLÍTICAS", "PROGRAMAS", "AMBIENTE", "OPORTUNIDAD", "DOMINGO", "ECONOMÍA", "CRISIS", "MARZO", "MEJORES", "INTERÉS", "CONOCIMIENTO", "SIGUE", "NECESIDAD", "HACIENDO", "COSA", "UNAS", "SERÁN"});
                } else {
                    // Ordinal 0 gets the English list; entries such as DONT carry no apostrophe,
                    // so a word like don't only matches by equality once its apostrophe is
                    // removed.
                    list = CollectionsKt.listOf(new String[]{"THE", "AND", "TO", "OF", "A", "IN", "IS", "THAT", "FOR", "I", "YOU", "IT", "WITH", "ON", "AS", "ARE", "BE", "THIS", "WAS", "HAVE", "OR", "AT", "NOT", "YOUR", "FROM", "WE", "BY", "WILL", "CAN", "BUT", "THEY", "AN", "HE", "ALL", "HAS", "IF", "THEIR", "ONE", "DO", "MORE", "DONT", "MY", "HIS", "SO", "THERE", "ABOUT", "WHICH", "WHEN", "WHAT", "OUT", "UP", "OUR", "WHO", "ALSO", "HAD", "TIME", "SOME", "WOULD", "WERE", "LIKE", "BEEN", "JUST", "HER", "NEW", "OTHER", "THEM", "SHE", "PEOPLE", "THESE", "NO", "GET", "HOW", "ME", "INTO", "THAN", "ONLY", "ITS", "MOST", "MAY", "ANY", "MANY", "MAKE", "THEN", "WELL", "FIRST", "VERY", "OVER", "NOW", "COULD", "AFTER", "EVEN", "BECAUSE", "US", "SAID", "GOOD", "WAY", "TWO", "SHOULD", "WORK", "USE", "THROUGH", "SEE", "KNOW", "DID", "MUCH", "WHERE", "YEARS", "NEED", "HIM", "BACK", "SUCH", "THOSE", "BEING", "DAY", "TAKE", "WHILE", "HERE", "BEFORE", "DOES", "GREAT", "YEAR", "GO", "HELP", "WANT", "REALLY", "THINK", "BEST", "LIFE", "EACH", "MADE", "RIGHT", "WORLD", "BUSINESS", "HOME", "OWN", "DOWN", "STILL", "USED", "FIND", "AROUND", "GOING", "EVERY", "BOTH", "LAST", "OFF", "TOO", "SAME", "INFORMATION", "LITTLE", "ANOTHER", "LOOK", "FEW", "LONG", "PART", "SINCE", "THINGS", "PLACE", "AM", "BETWEEN", "DURING", "DIFFERENT", "MUST", "COME", "USING", "HOWEVER", "WITHOUT", "HIGH", "WHY", "SOMETHING", "ONLINE", "SYSTEM", "BETTER", "THREE", "NEVER", "ALWAYS", "LOVE", "SAY", "MIGHT", "NEXT", "COMPANY", "STATE", "NUMBER", "AGAIN", "FREE", "LOT", "UNDER", "FAMILY", "FOUND", "WITHIN", "GIVE", "SET", "SCHOOL", "IMPORTANT", "WATER", "ABLE", "KEEP", "GOT", "SURE", "END", "MONEY", "SERVICE", "SMALL", "PUT", "EXPERIENCE", "HAVING", "ONCE", "AVAILABLE", "HEALTH", "SUPPORT", "OFTEN", "INCLUDING", "DAYS", "AWAY", "OLD", "AREA", "FEEL", "READ", "SHOW", "BIG", "AGAINST", "THING", "ORDER", "PROGRAM", "THOUGH", "CITY", "GROUP", "SERVICES", "SITE", "MAKING", "COURSE", "POINT", "CHILDREN", "TIMES", "TEAM", "GAME", "ALONG", "LET", "HOUSE", "TODAY", "BODY", "WORKING", "CASE", "MAN", "REAL", "PROVIDE", "CARE", "PUBLIC", "TOP", "LOOKING", "SEVERAL", "START", "LESS", "PROCESS", "BECOME", "ACTUALLY", "LOCAL", "TOGETHER", "PERSON", "CHANGE", "BOOK", "ENOUGH", "GETTING", "WEEK", "POWER", "UNTIL", "MARKET", "FACT", "GOD", "FOOD", "STUDENTS", "FULL", "WOMEN", "COMMUNITY", "NAME", "SECOND", "DATA", "GOVERNMENT", "SAYS", "OTHERS", "EVER", "YET", "RESEARCH", "DONE", "LEFT", "FAR", "LARGE", "CALLED", "DOING", "ALREADY", "DEVELOPMENT", "SOCIAL", "OPEN", "POSSIBLE", "SIDE", "PLAY", "MEANS", "NEEDS", "TRY", "CAME", "CARRY", "BASED", "HARD", "THOUGHT", "PRODUCTS", "NATIONAL", "QUALITY", "LEVEL", "LIVE", "DESIGN", "MAKES", "PROJECT", "LINE", "NIGHT", "LEAST", "WHETHER", "JOB", "CAR", "EXAMPLE", "INCLUDE", "FOLLOWING", "GIVEN", "WEBSITE", "PAST", "PLAN", "OFFER", "BUY", "CALL", "WENT", "SIMPLY", "HAND", "MUSIC", "EASY", "PROBLEM", "MEN", "COUNTRY", "FOUR", "MEMBERS", "FORM", "PERSONAL", "CONTROL", "ENERGY", "ROOM", "HEAD", "PAY", "CREATE", "RUN", "KIND", "CREDIT", "ALMOST", "BELIEVE", "QUITE", "MIND", "LAW", "EARLY", "COMES", "STATES", "USUALLY", "COMPANIES", "WEB", "TAKING", "STARTED", "LATER", "ALTHOUGH", "STORY", "PER", "FUTURE", "KNOWN", "SOMEONE", "ACROSS", "RATHER", "YOUNG", "WHOLE", "SPECIAL", "EVERYTHING", "MONTHS", "ANYTHING", "TRAINING", "URL", "BIT", "SEEN", "PRODUCT", "AMERICAN", "PLEASE", "MANAGEMENT", "COST", "EITHER", "LIGHT", "UNIVERSITY", "FACE", "DUE", "NOTHING", "HUMAN", "EVENT", "HISTORY", "PROBABLY", "FRIENDS", "LEARN", "CURRENT", "TELL", "GENERAL", "PRICE", "LIST", "TYPE", "BUILDING", "INDUSTRY", "BAD", "CHECK", "EVERYONE", "OFFICE", "IDEA", "INTERNET", "NEWS", "MILLION", "VIDEO", "AMONG", "AIR", "ESPECIALLY", "TOLD", "RESULTS", "POST", "HOURS", "INTERNATIONAL", "CENTER", "UNDERSTAND", "ABOVE", "ADDITION", "MAJOR", "EDUCATION", "WHITE", "PARTICULAR", "PROBLEMS", "MEDIA", "ACCORDING", "UPON", "PAGE", "CONTINUE", "BLACK", "STUDY", "ISSUES", "INSIDE", "TECHNOLOGY", "FIVE", "VALUE", "FURTHER", "ACCESS", "REASON", "SHORT", "TRUE", "SIMPLE", "NATURAL", "AMOUNT", "SEARCH", "RESULT", "TAKEN", "MAIN", "HEART", "SPACE", "FINANCIAL", "AGO", "TRYING", "QUESTION", "LIVING", "LIKELY", "INTEREST", "VARIOUS", "INSURANCE", "COMMON", "MOVE", "CHILD", "YOURSELF", "REPORT", "CERTAIN", "SHARE", "SINGLE", "CLOSE", "INSTEAD", "BRING", "WORKS", "AGE", "STEP", "SEASON", "HOPE", "COMING", "AREAS", "ASK", "MEDICAL", "LOW", "GAMES", "TURN", "KEY", "PARTY", "ADD", "MONTH", "SEEMS", "VIEW", "FUN", "MATTER", "WORDS", "NEEDED"});
                }

                // A new array and list are built on every call, so the returned list is not shared
                // between invocations.
                return list;
            default:
                // Uses the same ordinal rule as the list branch, except that ordinal 1 has no
                // inline table and returns an empty map.
                int ordinal = dictionary.ordinal();
                // Holds the abbreviation table chosen by the ordinal.
                Map map;
                // Ordinal 0 receives the only populated abbreviation map.
                if (ordinal == 0) {
                    // Keys are upper-case abbreviations without a trailing period, each mapped to
                    // an upper-case full word, for example DR to DOCTOR.
                    map = MapsKt.mapOf(new Pair[]{
                            new Pair("MR", "MISTER"),
                            new Pair("MRS", "MISSUS"),
                            new Pair("DR", "DOCTOR")
                    });
                } else {
                    // Same guard as in the list branch: ordinals of 2 or more have no table and
                    // throw.
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }

                    // Ordinal 1 gets an empty map, so every abbreviation lookup for that language
                    // misses and get returns null.
                    map = Collections.emptyMap();
                }

                // Returned as Object through the raw Function0, so the static type does not show
                // whether a List or a Map came back; kind is the only way to tell.
                return map;
        }
    }
}
