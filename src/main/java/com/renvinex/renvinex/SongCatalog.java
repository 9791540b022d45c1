/*
 * Keeps a fixed catalog of song audio file names and display titles in two parallel static arrays,
 * and tracks which songs are loaded in a persisted preference string stored under "loaded_songs",
 * with one character per title. readLoadedState creates that string on first use through
 * initLoadedState, which marks only the preset indices as '1'. isLoaded, markLoaded and
 * nextLoadedIndex all read through readLoadedState, so the presets count as loaded from the first
 * call onward. markLoaded sets one character and writes the whole string back, while
 * nextLoadedIndex scans it forward with wrap-around to pick the following loaded song.
 * buildSongArrays pairs each file name with its title into a shared static list, and every other
 * method wraps its work in a catch-all that falls back to a default.
 */
package com.renvinex.renvinex;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The class is abstract and has only static members, so it is used through its static methods and
 * fields rather than through instances. titleIndex 1 and fileNameIndex (which defaults to 0) match
 * the slot order that buildSongArrays writes into each entry. Each id in presetIds is a position
 * in fileNames, in titles and in the loaded-state string alike.
 */
public abstract class SongCatalog
{
    // Slot of the title in each song entry
    protected static int titleIndex = 1;

    // Preset song IDs (indices into fileNames/titles)
    protected static int[] presetIds = { 3, 4, 14, 32 };

    /**
     * Raw list of two-element JSONArray entries that stays null until buildSongArrays runs. Each
     * call replaces it with a fresh list rather than appending, so a list obtained earlier is not
     * updated by a later call.
     */
    protected static ArrayList songArrays;
    /**
     * Slot of the file name in each song entry.
     */
    protected static int fileNameIndex;

    // Song file names (parallel array to titles)
    protected static String[] fileNames = {
            "A_Christmas_Dream_Armando_Cacciato.mp3",
            "Isaac_Smith_A_Christmas_Medley.mp3",
            "Al_Mundo_Paz_Aleluya.mp3",
            "Coral_Batista_Aleluia_pois_nos_vimos_sua_estrela.mp3",
            "IronwoodRain_AllINeed.mp3",
            "Copperhead_All_I_Want_For_Christmas.mp3",
            "Alle_Jahre_wieder.mp3",
            "Amanda_Rablin_Angel.mp3",
            "Angeles_Cantando.mp3",
            "BillWard_AngelsSaidItTrue.mp3",
            "goyettechristmascarolers_angelsfromtherealmofglory.mp3",
            "goyettechristmascarolers_angelswehaveheardonhigh.mp3",
            "Anthony_Arc-en-ciel_de_Noel.mp3",
            "Blackuejack_arriva_il_natale.mp3",
            "BrettCampbell_ArthurTheChristmasCat.mp3",
            "Luis_Carlos_Espinosa_Ave_Maria.mp3",
            "Jennifer_Avalon_Away_in_a_Manger.mp3",
            "Viola_Be_Our_Santa_Claus.mp3",
            "BeneathHisFathersHeaven_lct.mp3",
            "Polaris_Bethlehem.mp3",
            "Dj_Dani_Evil_Blanca_Navidad.mp3",
            "Blue_Christmas.mp3",
            "Alberto_Garcia_Bon_Natal.mp3",
            "Sdemoika_buon_natale.mp3",
            "Fredo_c_est_beau_noel.mp3",
            "Coral_Batista_Cantai_ao_senhor_um_canto_novo.mp3",
            "Canten_A_El_Noel.mp3",
            "CaroloftheBells_lct.mp3",
            "CarolingCaroling_lct.mp3",
            "TheJellybeans_CelebrateGodsLove.mp3",
            "Kyrie_Eleison_choir.mp3",
            "Ramblinglibrarian_Christmas_Bells.mp3",
            "NicoleKehl_ChristmasCrush.mp3",
            "TheMavisDavisBand_ChristmasDay.mp3",
            "Tomasz_Bylina_Christmas_Day.mp3",
            "MarkMangold_ChristmasInNewYork.mp3",
            "christmas_matters_waterintowine.mp3",
            "TheRummagers_ChristmasPresentChristmasPast.mp3",
            "Christmas_Song_10.mp3",
            "AxTCY_ChristmasSong.mp3",
            "Christmas_Trees.mp3",
            "Christmas_cheer.mp3",
            "Christmas_for_cowboys.mp3",
            "TheKyotoConnection_ChristmasinJapan.mp3",
            "matthews_ChristmasWasMeantForChildren.mp3",
            "Christmas04.mp3",
            "Peter_Geer_Christmas.mp3",
            "Digidesigns_Church_bells.mp3",
            "KingTeddy_CouldItBeChristmas.mp3",
            "RichardSouther_CoventryCarol.mp3",
            "matthews_CoventryCarol.mp3",
            "Ignacio_Nunez_Cuento_de_Navidad.mp3",
            "Coral_Batista_Deus_de_todos.mp3",
            "Rhodes_Trentanni_di_Buon_Natale.mp3",
            "Unidos_en_navidad_Dios_Con_Nosotros.mp3",
            "matthews_DoYouHearWhatIHear.mp3",
            "BlueDid_Douce_nuit.mp3",
            "Coral_Batista_E_natal_amem.mp3",
            "Ecos_De_Navidad.mp3",
            "ElTamborileroVillancicos_LosNinos.mp3",
            "ElyseSaunders_ElevenCrystalAngels.mp3",
            "LindaMcCraryEricPersing_Emmanuel.mp3",
            "ros.mp3",
            "faithfulness_waterintowine.mp3",
            "Diamante_Feliz_Navidad.mp3",
            "Fireside_lazztunes.mp3",
            "WernerAurin_FroheWeihnacht.mp3",
            "NoelleShearer_FromAfar.mp3",
            "JessicaLerner_FromThisChristmas.mp3",
            "goyettechristmascarolers_fromheavenhigh.mp3",
            "goyettechristmascarolers_fumfumfum.mp3",
            "goyettechristmascarolers_gabrielsmessage.mp3",
            "ElleBWillson_GiftOfLove.mp3",
            "Loveshadow_Give_Em_Love.mp3",
            "NickBukuvalas_GiveMeAllYourLove.mp3",
            "Coral_Batista_Gloria_a_deus.mp3",
            "Gloria_Angels_Grounded.mp3",
            "matthews_GloucestershireWassail.mp3",
            "goyettechristmascarolers_gotellitonthemountain.mp3",
            "Gozo_Al_Mundo.mp3",
            "StraightNoChaser_HarkTheHeraldAngelsSing.mp3",
            "matthews_HarkTheHerald.mp3",
            "Jamadyszka_Have_Yourself_A_Merry_Little_Christmas.mp3",
            "Hejmittvinterland.mp3",
            "TheNadas_HereComesChristmas.mp3",
            "KenMedema_HereIsTheOne.mp3",
            "goyettechristmascarolers_herewecomeacaroling.mp3",
            "Trench_Town_Oddities_Home.mp3",
            "Hoy_Venimos_a_Cantar.mp3",
            "matthews_HuronCarol.mp3",
            "MicheFambro_IRememberLove.mp3",
            "GaryDavis_IWishEveryDayWasChristmas.mp3",
            "RichardSouther_IWonderAsIWander.mp3",
            "ImDreamingofaWhiteChristmas_lct.mp3",
            "matthews_InDulciJubilo.mp3",
            "BunnySigler_InLoveAtChristmasTime.mp3",
            "JessieKol_InTheBleakMidwinter.mp3",
            "Mad_Creudo_L_Intervista_a_Babbo_Natale.mp3",
            "goyettechristmascarolers_itcameuponamidnightclear.mp3",
            "PaPaBull_ItsChristmasMorn.mp3",
            "goyettechristmascarolers_jinglebells.mp3",
            "goyettechristmascarolers_jollyoldsaintnicholas.mp3",
            "Julenarhar.mp3",
            "BrettPerkins_JustWontBeXmas.mp3",
            "Kling_Gloeckchen.mp3",
            "Olek_Krawiec_Kol_da_Mizerna_Cicha.mp3",
            "Kum_ba_yah.mp3",
            "La_Luz_Perfecta.mp3",
            "Lasst_uns_froh_und_munter_sein.mp3",
            "Badger_LePereNoel.mp3",
            "Benoit_Le_facteur_de_Noel.mp3",
            "Les_Tongues_Roses_Le_sapin_de_Noel.mp3",
            "schnee.mp3",
            "Jaimina_Johnston_Llega_la_Navidad.mp3",
            "Latmigfatandaettljus.mp3",
            "AustinScott_MerryChristmasBaby.mp3",
            "KateOrange_MerryChristmas.mp3",
            "SoundSystem_MerryChristmas.mp3",
            "matthews_MerryChristmas.mp3",
            "Mi_navidad_tormento.mp3",
            "LouieCate_Mistletoin.mp3",
            "J-Vox_Mon_beau_sapin.mp3",
            "My_Little_Soldier.mp3",
            "Unidos_en_navidad_Nacio_Jesucristo.mp3",
            "Coral_Batista_Nasceu_nos_hoje_um_menino.mp3",
            "Coral_Batista_Nasceu_o_salvador.mp3",
            "Leonado_Andre_Natal_de_Jesus.mp3",
            "Coral_Batista_Natal_de_jesus.mp3",
            "Felipe_Dj_Tamarro_Natal.mp3",
            "El_Importa_Navidad_Lejos_de_casa.mp3",
            "Navidad_Pixel.mp3",
            "Noche_De_Paz.mp3",
            "Les_Petits_Chanteurs_de_Montigny_Nocturnes.mp3",
            "Defnael_Noel.mp3",
            "Guillaume_Noel.mp3",
            "Coral_Batista_Noite_feliz.mp3",
            "Les_Residus_Plasmiques_Noel_dans_une_croisiere.mp3",
            "Rachel_baz_Noel_en_decembre.mp3",
            "OComeEmmanuel_lct.mp3",
            "Admiralbob_O_Holy_Night.mp3",
            "goyettechristmascarolers_oholynight.mp3",
            "NoelleShearer_OHolyNight.mp3",
            "goyettechristmascarolers_olittletownofbethlehem.mp3",
            "matthews_OLittleTownOfBethlehem.mp3",
            "Ohelganatt.mp3",
            "SharleePrett_ohholynight.mp3",
            "Oh-Pueblecito.mp3",
            "Truman_Oh_the_Day.mp3",
            "Coral_Batista_Olha_a_estrela.mp3",
            "Accoustic_Bloom_OnChristmasEve.mp3",
            "JamesMadisonThomas_OneLittleChild.mp3",
            "RubySummer_DarlingOneMerryChristmas.mp3",
            "J-Vox_Petit_papa_Noel.mp3",
            "Playing_With_Christmas.mp3",
            "LohstanaDavid_PourNoel.mp3",
            "Jennifer_Avalon_Prayer_For_Peace.mp3",
            "Coral_Batista_Proclamacao_do_natal.mp3",
            "Que_Nino_Es_Este.mp3",
            "Pepe_Le_Pew_regalos_de_navidad.mp3",
            "sacrifice_waterintowine.mp3",
            "DJCinco_Cumbia_Salsa_Navidena.mp3",
            "J-Vox_Santa_Baby.mp3",
            "BrettCampbell_SantaOnASurfboard.mp3",
            "AkashicRecords_SantasChristmasMagic.mp3",
            "H_T_sapin.mp3",
            "goyettechristmascarolers_silentnight.mp3",
            "InnerSplendor_SilentNight.mp3",
            "J-Vox_Silent_Night.mp3",
            "matthews_SilentNight.mp3",
            "JaneMcGuffin_SingASongAboutChristmas.mp3",
            "IreneNachreiner_SingWeNowofChristmasNoelNouvelet.mp3",
            "Coral_Batista_Sinos_de_belem.mp3",
            "matthews_SleighRide.mp3",
            "KensingtonPrairie_SnowDown.mp3",
            "Soldados_de_Jesus.mp3",
            "Stillanatt.mp3",
            "Stille_Nacht.mp3",
            "Suenen_Campanas.mp3",
            "KevinMacLeod_sugar-plum-faries.mp3",
            "matthews_TheAngelGabriel.mp3",
            "IreneNachreiner_TheBabeofBethlehem.mp3",
            "matthews_TheChristmasSong.mp3",
            "SoulSoothingSongs_This_Christmas_Bliss.mp3",
            "Viola_This_Year_It_Will_Be_Different.mp3",
            "TheChristmasAgency_TinselTingedDreamin.mp3",
            "goyettechristmascarolers_twelvedaysofchristmas.mp3",
            "matthews_TwelveDaysOfChristmas.mp3",
            "Fleur_de_ciel_Un_Noel_sans_toi.mp3",
            "Francois_Bonne_Un_peu_noel.mp3",
            "matthews_UntoUs.mp3",
            "Tapage_Nocturne_Une_dinde_pour_Noel.mp3",
            "Yamy_Une_triste_nuit_de_Noel.mp3",
            "Coral_Batista_Vimos_sua_estrela.mp3",
            "Les_Residus_Plasmiques_Vous_faites_peur_aux_sapins.mp3",
            "WalkinginaWinterWonderland_lct.mp3",
            "matthews_WeThreeKings.mp3",
            "goyettechristmascarolers_wewishyouamerrychristmas.mp3",
            "weisse-weihnachten-allein.mp3",
            "SherrieKeys_WhatChildIsThis.mp3",
            "Unreal_What_Child_is_This.mp3",
            "goyettechristmascarolers_whatchildisthis.mp3",
            "BrettCampbell_WhatIfSantaLostHisLaugh.mp3",
            "SharleePree_whatchildisthis.mp3",
            "matthews_WhileShepherdsIdLikeToTeach.mp3",
            "matthews_WhiteChristmas.mp3",
            "Emilixdj_White_christmas.mp3",
            "TheCrestmen_WhoCouldHaveKnown.mp3",
            "SackJo22_Winter_Sol_Cathedral.mp3",
            "Jlbrock44_Winter_Walk.mp3",
            "Gale_Ya_es_navidad_en_el_Corte_Ingles.mp3",
            "YouShallCallHisNameJesus_lct.mp3",
    };

    // Song titles (parallel array to fileNames)
    protected static String[] titles = {
            "A Christmas Dream, Armando Cacciato",
            "A Christmas Medley, Isaac Smith",
            "Al Mundo Paz Aleluya",
            "Aleluia pois nos vimos sua estrela, Coral Batista",
            "All I Need, Ironwood Rain",
            "All I Want For Christmas, Copperhead",
            "Alle Jahre wieder",
            "Angel, Amanda Rabin",
            "Angeles Cantando",
            "Angels Said It True, Gill Ward",
            "Angels from the Realm of Glory, Goyette Christmas Carolers",
            "Angels we have heard on high, Goyette Christmas Carolers",
            "Arc en ciel de Noel, Anthony",
            "Arriva il natale, Blackuejack",
            "Arthur The Christmas Cat",
            "Ave Maria, Luis Carlos Espinosa",
            "Away in a Manger, Jennifer Avalon",
            "Be Our Santa Claus, Viola",
            "Beneath His Fathers Heaven, Living Christmas Tree",
            "Bethlehem, Polaris",
            "Blanca Navidad, Dj Dani Evil",
            "Blue Christmas",
            "Bon Natal, Alberto Garcia",
            "Buon Natale, Sdemoika",
            "C est beau No\u00EBl, Fredo",
            "Cantai ao senhor um canto novo, Coral Batista",
            "Canten A El Noel",
            "Carol of the Bells, Living Christmas Tree",
            "Caroling Caroling, Living Christmas Tree",
            "Celebrate Gods Love, Jellybeans",
            "Choir, Kyrie Elieson",
            "Christmas Bells, Ramblinglibrarian",
            "Christmas Crush, Nicole",
            "Christmas Day, The Mavis Davis Band",
            "Christmas Day, Tomasz Bylina",
            "Christmas In New York, Mark Mangold",
            "Christmas Matters, Water into Wine",
            "Christmas Present Christmas Past, Rummagers",
            "Christmas Song",
            "Christmas Song, AxTCY",
            "Christmas Trees",
            "Christmas cheer",
            "Christmas for cowboys",
            "Christmas in Japan, The Kyoto Connection",
            "Christmas was meant for Children, St Matthews Choir",
            "Christmas, Instrumental",
            "Christmas, Peter Geer",
            "Church bells, Digidesigns",
            "Could It Be Christmas, King Teddy",
            "Coventry Carol, Rich Souther",
            "Coventry Carol, St Matthews Choir",
            "Cuento de Navidad, Ignacio Nunez",
            "Deus de todos, Coral Batista",
            "Di Buon Natale, Rhodes Trentanni",
            "Dios Con Nosotros, Unidos en Navidad",
            "Do you hear what I hear, St Matthews Choir",
            "Douce nuit, BlueDid",
            "E natal amem, Coral Batista",
            "Ecos De Navidad",
            "El Tamborilero Villancicos, Los Ninos Cantores",
            "Eleven Crystal Angels, Elise Saunders",
            "Emmanuel, Linda McGrary",
            "Es ist ein Ros entsprungen, Chorwerkstatt St. Michael",
            "Faithfulness, Water into Wine",
            "Feliz Navidad, Diamante",
            "Fireside, Lazztunes",
            "Frohe Weihnacht, Werner Aurin",
            "From Afar, Noelle",
            "From This Christmas, Jessica Lerner",
            "From heaven high, Goyette Christmas Carolers",
            "Fum fum fum, Goyette Christmas Carolers",
            "Gabriels message, Goyette Christmas Carolers",
            "Gift Of Love, Elle Wilson",
            "Give Em Love, Loveshadow",
            "Give Me All Your Love, Nick Bukvalas",
            "Gloria a deus, Coral Batista",
            "Gloria, Angels Grounded",
            "Gloucestershire Wassail, St Matthews Choir",
            "Go tell it on the mountain, Goyette Christmas Carolers",
            "Gozo Al Mundo",
            "Hark The Herald Angels Sing, Straight No Chaser",
            "Hark the Herald, St Matthews Choir",
            "Have Yourself A Merry Little Christmas, Jamadyszka",
            "Hej Mitt Vinterland",
            "Here Comes Christmas, The Nadas",
            "Here Is The One, Ken Medema",
            "Here we come a caroling, Goyette Christmas Carolers",
            "Home, Trench Town Oddities",
            "Hoy Venimos a Cantar",
            "Huron Carol, St Matthews Choir",
            "I Remember Love, Mich Fambro",
            "I Wish Every Day Was Christmas",
            "I Wonder As I Wander, Rich Souther",
            "I am Dreaming of a White Christmas, Living Christmas Tree",
            "In Dulci Jubilo, St Matthews Choir",
            "In Love At Christmas Time, Bunny Sigler",
            "In The Bleak Midwinter, Jessy Kol",
            "Intervista a Babbo Natale, Mad Creudo",
            "It came upon a midnight clear, Goyette Christmas Carolers",
            "Its Christmas Morn, PaPa Bull",
            "Jingle bells, Goyette Christmas Carolers",
            "Jolly old Saint Nicholas, Goyette Christmas Carolers",
            "Jul en ar har",
            "Just Wont Be Xmas, Brett Perkins",
            "Kling Gl\u00F6ckchen",
            "Kol da Mizerna Cicha, Olek Krawiec",
            "Kum ba yah",
            "La Luz Perfecta",
            "Lasst uns froh und munter sein,",
            "Le Pere Noel, Badger",
            "Le facteur de Noel, Benoit",
            "Le sapin de No\u00EBl, Les Tongues Roses",
            "Leise rieselt der Schnee, Chorwerkstatt St. Michael",
            "Llega la Navidad, Jaimina Johnston",
            "L\u00E5t Mig F\u00E5 T\u00E4nda Ett Ljus",
            "Merry Christmas Baby, Austin Scott",
            "Merry Christmas, Kate Orange",
            "Merry Christmas, Sound System",
            "Merry Christmas, St Matthews Choir",
            "Mi navidad tormento",
            "Mistletoin, Louie Cate",
            "Mon beau sapin, J-Vox",
            "My Little Soldier",
            "Nacio Jesucristo, Unidos en Navidad",
            "Nasceu nos hoje um menino, Coral Batista",
            "Nasceu o salvador, Coral Batista",
            "Natal de Jesus, Leonado Andre",
            "Natal de jesus, Coral Batista",
            "Natal, Felipe Dj Tamarro",
            "Navidad Lejos de casa, El Importa",
            "Navidad Pixel",
            "Noche De Paz",
            "Nocturnes, Les Petits Chanteurs de Montigny",
            "Noel, Defnael",
            "Noel, Guillaume",
            "Noite feliz, Coral Batista",
            "No\u00EBl dans une croisiere, Les Residus Plasmiques",
            "No\u00EBl en d\u00E9cembre, Rachel Baz",
            "O Come Emanuel, Living Christmas Tree",
            "O Holy Night, Admiralbob",
            "O Holy Night, Goyette Christmas Carolers",
            "O Holy Night, Noelle",
            "O Little Town of Bethlehem, Goyette Christmas Carolers",
            "O Little Town of Bethlehem, St Matthews Choir",
            "O helga natt",
            "O holy night, Sharlee Prett",
            "Oh Pueblecito",
            "Oh the Day, Truman",
            "Olha a estrela, Coral Batista",
            "On Christmas Eve, Acoustic Bloom",
            "One Little Child, James Madison",
            "One Merry Christmas, Ruby Summer",
            "Petit papa No\u00EBl, J-Vox",
            "Playing With Christmas",
            "Pour Noel, Lohstana David",
            "Prayer For Peace, Jennifer Avalon",
            "Proclamacao do natal, Coral Batista",
            "Que Nino Es Este",
            "Regalos de Navidad, Pepe Le Pew",
            "Sacrifice, Water into Wine",
            "Salsa Cumbia Navidena, DJCinco",
            "Santa Baby, J-Vox",
            "Santa On A Surfboard, Brett Campbell",
            "Santas Christmas Magic, Akashic Records",
            "Sapin, H T",
            "Silent Night, Goyette Christmas Carolers",
            "Silent Night, Inner Splendor",
            "Silent Night, J-Vox",
            "Silent Night, St Matthews Choir",
            "Sing A Song About Christmas, Jane MacGuffin",
            "Sing We Now of Christmas, Irene",
            "Sinos de belem, Coral Batista",
            "Sleigh Ride, St Matthews Choir",
            "Snow Down, Kensington Prairie",
            "Soldados de Jesus",
            "Stillanatt",
            "Stille Nacht",
            "Suenen Campanas",
            "Sugar plum faries",
            "The Angel Gabriel, St Matthews Choir",
            "The Babe of Bethlehem, Irene",
            "The Christmas Song, St Matthews Choir",
            "This Christmas Bliss, SoulSoothingSongs",
            "This Year It Will Be Different, Viola",
            "Tinsel Tinged Dreamin, The Christmas Agency",
            "Twelve Days of Christmas, Goyette Christmas Carolers",
            "Twelve Days of Christmas, St Matthews Choir",
            "Un No\u00EBl sans toi, Fleur de ciel",
            "Un peu No\u00EBl, Francois Bonne",
            "Un to Us, St Matthews Choir",
            "Une dinde pour Noel, Tapage Nocturne",
            "Une triste nuit de No\u00EBl, Yamy",
            "Vimos sua estrela, Coral Batista",
            "Vous faites peur aux sapins, Les Residus Plasmiques",
            "Walking in a Winter Wonderland, Living Christmas Tree",
            "We Three Kings, St Matthews Choir",
            "We wish you a Merry Christmas, Goyette Christmas Carolers",
            "Weisse Weihnachten, Claudius Mach",
            "What Child Is This, Sherri Keys",
            "What Child is This, Unreal",
            "What Child is this, Goyette Christmas Carolers",
            "What If Santa Lost His Laugh, Brett Campbell",
            "What child is this, Sharlee Pree",
            "While Shepherds I d like to teach, St Matthews Choir",
            "White Christmas, St Matthews Choir",
            "White christmas, Emilixdj",
            "Who Could Have Known, The Crestmen",
            "Winter Sol Cathedral, SackJo22",
            "Winter Walk, Jlbrock44",
            "Ya es navidad en el Corte Ingles, Gale",
            "You Shall Call his Name Jesus, Living Christmas Tree",
    };

    // The loaded state holds one char per title: '1' when loaded, '0' otherwise.
    protected static String readLoadedState(Activity activity) {
        // Any exception from reading or seeding the preference is swallowed and reported as null.
        // Every caller treats null the same as an empty state.
        try {
            String loaded = AppUtils.getPreference(activity, "loaded_songs");
            // A null preference means no state has been saved yet, so it is seeded here. Later
            // calls find the stored string and skip the seeding step.
            if (loaded == null) {
                initLoadedState(activity);
                // The value is read back from the preference rather than built locally, so callers
                // get exactly what was persisted. If the save inside initLoadedState failed
                // silently, this read can still return null.
                loaded = AppUtils.getPreference(activity, "loaded_songs");
            }
            return loaded;
        } catch (Exception ex) { return null; }
    }

    protected static void initLoadedState(Activity activity) {
        // Builds the default state and saves it, overwriting any existing value. With presetIds
        // {3, 4, 14, 32}, positions 3, 4, 14 and 32 become '1' and every other position becomes
        // '0'.
        try {
            // The length follows titles.length, so each character position lines up with a title
            // and, through buildSongArrays, with the entry at the same index.
            int count = titles.length;
            String loaded = "";
            for (int i = 0; i < count; i++) {
                // isPreset runs once per title, so building the string costs titles.length times
                // presetIds.length comparisons.
                if (isPreset(i))
                    loaded += '1';
                else
                    loaded += '0';
            }
            // Exceptions while building or saving are ignored and leave the preference unset. In
            // that case readLoadedState returns whatever its second read yields.
            AppUtils.savePreference(activity, "loaded_songs", loaded);
        } catch (Exception ex) {}
    }

    protected static boolean isPreset(int index) {
        // Linear scan over presetIds that returns true only on an exact match. Negative or
        // out-of-range indexes therefore return false.
        try {
            for (int i = 0; i < presetIds.length; i++) {
                if (presetIds[i] == index)
                    return true;
            }
            return false;
        } catch (Exception ex) { return false; }
    }

    protected static boolean isLoaded(int index, Activity activity) {
        try {
            // Reading through readLoadedState means the first query on an empty preference seeds
            // the preset state before answering.
            String loaded = readLoadedState(activity);
            if (loaded == null || loaded.isEmpty()) return false;
            char[] chars = AppUtils.toCharArray(loaded);
            // An index outside the stored string throws here, and the catch reports false, so such
            // an index counts as not loaded. Example with the default state: isLoaded(14) is true
            // and isLoaded(15) is false.
            return chars[index] == '1';
        } catch (Exception ex) { return false; }
    }

    protected static void markLoaded(int index, Activity activity) {
        try {
            // Null or empty state returns without saving, so nothing can be marked until
            // readLoadedState has produced a non-empty string.
            String loaded = readLoadedState(activity);
            if (loaded == null || loaded.isEmpty()) return;
            char[] chars = AppUtils.toCharArray(loaded);
            // An out-of-range index throws here, before savePreference, so nothing is stored.
            // Marking a song that is already loaded saves the same string again.
            chars[index] = '1';
            String newLoaded = new String(chars);
            // The whole string is written back, not just the changed position. Two callers that
            // each read and then save can therefore overwrite each other's change.
            AppUtils.savePreference(activity, "loaded_songs", newLoaded);
        } catch (Exception ex) {}
    }

    // Next loaded song after currentIndex, wrapping around to the start.
    protected static int nextLoadedIndex(int currentIndex, Activity activity) {
        // Fallback result used when the state is missing or empty, when no '1' exists in the
        // scanned range, or when an exception occurs. With the current presets this value is 3.
        int firstLoaded = presetIds[0];
        try {
            String loaded = readLoadedState(activity);
            if (loaded == null || loaded.isEmpty()) return firstLoaded;
            char[] chars = AppUtils.toCharArray(loaded);
            boolean found = false;
            int nextIdx = 0;
            // The forward pass starts just after currentIndex, so the current song is skipped in
            // this pass. Example with the default state and currentIndex 4: positions 5 to 13 are
            // checked and 14 is returned.
            int i = currentIndex + 1;
            while (i < chars.length) {
                if (chars[i] == '1' && i > currentIndex) {
                    found = true;
                    nextIdx = i;
                    break;
                }
                i++;
            }
            // Wrap-around pass from position 0 up to where the forward scan stopped. After a full
            // forward scan that limit is chars.length, so currentIndex itself is included, and a
            // song that is the only one loaded is returned again. Example with the default state
            // and currentIndex 32: nothing past 32 is '1', so this pass returns 3.
            if (!found) {
                int j = 0;
                // When currentIndex + 1 is already past the end, the forward loop does not run and
                // this limit is that larger value. If no '1' is found before j reaches
                // chars.length, the access throws and the catch returns firstLoaded.
                while (j < i) {
                    if (chars[j] == '1') {
                        found = true;
                        nextIdx = j;
                        break;
                    }
                    j++;
                }
            }
            if (found) return nextIdx;
            // Reached only when neither pass found a '1', meaning the string holds only '0'
            // characters in the scanned range. The preset id is returned even though it is not
            // marked as loaded.
            return firstLoaded;
        } catch (Exception ex) { return firstLoaded; }
    }

    /**
     * Builds one entry per title, each a two-element JSONArray of [file name, title] in catalog
     * order; it does not vary with selection. The list is stored in songArrays and also returned.
     */
    protected static ArrayList buildSongArrays(String selection) {
        // The loop is bounded by titles.length, so fileNames must have at least as many entries as
        // titles. A shorter fileNames array throws here, and this method does not catch the
        // exception.
        int nSongs = titles.length;
        // The field is replaced before filling, so after the call it holds exactly the entries
        // built here.
        songArrays = new ArrayList();
        for (int i = 0; i < nSongs; i++) {
            JSONArray entry = new JSONArray();
            // The file name is put first, at slot 0 (fileNameIndex), and the title second, at slot
            // 1 (titleIndex). Code that reads entries through those indexes depends on this order.
            entry.put(fileNames[i]);
            entry.put(titles[i]);
            songArrays.add(entry);
        }
        // The returned list is the same object as the field, so changes made through either one
        // are visible through the other.
        return songArrays;
    }
}
