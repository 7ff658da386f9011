-- ================================================================================================
-- mfit.sql - schema of the app's local SQLite database (LanrariaApp.db)
--
-- Derived only from the code that reads and writes the database: the DAOs in
-- src/main/java/com/cyribex/dao, the web-service sync in webservices/UserInfoWeb2Local.java and
-- UserInfoLocal2Web.java, and their callers. No other code in the app issues SQL.
--
-- Load with:   sqlite3 mfit.db < src/main/sql/mfit.sql
-- The script can be run again on the same file: tables are created IF NOT EXISTS and the seed
-- rows are deleted by ID before they are re-inserted. It uses nothing newer than SQLite 3.7.11
-- (no WITHOUT ROWID, generated columns or STRICT tables), so it also loads on old Android versions.
--
-- Conventions the code relies on
--   * Column ORDER matters. Almost every reader runs "select *" (or "select t.*, i.imageUrl")
--     and maps cursor.getString(0..n) to pojo setters by position, so each table lists its
--     columns in exactly the order those readers use; the trailing "-- n" comment is the cursor
--     index. Do not reorder columns or add columns in the middle.
--   * ID is a nullable TEXT value issued by the server. It is deliberately NOT a primary key:
--     rows created or edited on the device are stored with ID = NULL (several DAOs run
--     "update ... set ID = null" and later pick those rows up with "where ID is null" to upload
--     them), and an INTEGER PRIMARY KEY would silently fill NULL with a rowid. No code reads
--     back an autoincrement key, so none is declared; SQLite's implicit rowid is enough.
--   * Times are TEXT "yyyy-MM-dd HH:mm:ss" (TimeUtils.getCurrentTimeLong, SQLite datetime()),
--     compared and ordered as text ("order by ModifiedTime desc limit 1").
--   * Soft delete: Deleted / IsDelete is TEXT '1' for deleted; readers keep rows where it is
--     NULL or anything but '1'.
--   * Types: TEXT unless a query needs numbers. Only the set / group / reps / weight / duration
--     / distance columns of Log_WorkoutDetail and Log_WorkNoteDetail (ordered numerically and
--     fed to max()/cast()) and Industry_FitnessActivity.RM are numeric. NUMERIC (not REAL) is
--     used where the app shows the value again through getString, so "60" stays 60 and is not
--     shown as "60.0". Everything else is read with getString and stays TEXT, which also keeps
--     leading zeros of codes and turns integer binds (e.g. "set Deleted=1") into '1'.
--   * Column names are case-insensitive in SQLite; each one is spelled the way the SQL that
--     touches the table spells it most often (hence index1 next to Index3, ModifedTime, ...).
--   * Every table the code touches is a real table; the code queries no views.
-- ================================================================================================

BEGIN TRANSACTION;

-- ----------------------------------------------------------------------------------------------
-- AssistRecord
--   Assistance invitations between coaches (AssistRecordDao). Filled by the web-service sync
--   (UserInfoWeb2Local.GetAssistRecord). Also written locally by AssistRecordListAdapter(2). Reads
--   skip rows with IsDelete = '1'.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS AssistRecord (
    ID             TEXT,    --  0
    Invited        TEXT,    --  1
    TobeInvited    TEXT,    --  2
    inviteclassID  TEXT,    --  3
    inviteAddress  TEXT,    --  4
    Status         TEXT,    --  5
    creator        TEXT,    --  6
    createdTime    TEXT,    --  7
    modifier       TEXT,    --  8
    ModifiedTime   TEXT,    --  9
    IsDelete       TEXT,    -- 10
    index1         TEXT,    -- 11
    index2         TEXT,    -- 12
    index3         TEXT,    -- 13
    index4         TEXT,    -- 14
    index5         TEXT     -- 15
);

-- ----------------------------------------------------------------------------------------------
-- Broadcast_Ad
--   Head (ClassID '0') and body (ClassID '1') adverts (Broadcast_AdDao). Filled by the web-service
--   sync (UserInfoWeb2Local.GetBroadcast_Ad).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Broadcast_Ad (
    ID             TEXT,    --  0
    classid        TEXT,    --  1
    Title          TEXT,    --  2
    Content_Txt    TEXT,    --  3
    Content_Html   TEXT,    --  4
    Content_Other  TEXT,    --  5
    Rich_Img       TEXT,    --  6
    Rich_Audio     TEXT,    --  7
    Rich_Video     TEXT,    --  8
    Rich_Other     TEXT,    --  9
    EfficientTime  TEXT,    -- 10
    Creator        TEXT,    -- 11
    createdTime    TEXT,    -- 12
    Modifer        TEXT,    -- 13
    modifiedTime   TEXT,    -- 14
    Deleted        TEXT,    -- 15
    index1         TEXT,    -- 16
    index2         TEXT,    -- 17
    index3         TEXT,    -- 18
    index4         TEXT,    -- 19
    index5         TEXT,    -- 20
    ShopID         TEXT     -- 21
);

-- ----------------------------------------------------------------------------------------------
-- Broadcast_Others
--   Other broadcast items shown by SettingSquare (Broadcast_OthersDao). Filled by the web-service
--   sync (UserInfoWeb2Local.GetApps4Android).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Broadcast_Others (
    ID              TEXT,    --  0
    classID         TEXT,    --  1
    Title           TEXT,    --  2
    Content_Txt     TEXT,    --  3
    Content_Html    TEXT,    --  4
    Content_Others  TEXT,    --  5
    Rich_Img        TEXT,    --  6
    Rich_Audio      TEXT,    --  7
    Rich_Video      TEXT,    --  8
    Rich_Other      TEXT,    --  9
    EfficientTime   TEXT,    -- 10
    Creator         TEXT,    -- 11
    createdTime     TEXT,    -- 12
    Modifer         TEXT,    -- 13
    modifiedTime    TEXT,    -- 14
    Deleted         TEXT,    -- 15
    index1          TEXT,    -- 16
    index2          TEXT,    -- 17
    index3          TEXT,    -- 18
    index4          TEXT,    -- 19
    index5          TEXT,    -- 20
    ShopID          TEXT     -- 21
);

-- ----------------------------------------------------------------------------------------------
-- Coach
--   Coach profiles (CoachDao). A NULL ID marks a row edited locally by CoachDao.update and not yet
--   uploaded. Filled by the web-service sync (UserInfoWeb2Local.getCoachWithCoachCode /
--   initCoach_info / GetInfoAfterLogin).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Coach (
    ID            TEXT,    --  0
    CoachCode     TEXT,    --  1
    CoachLev      TEXT,    --  2
    CoachName     TEXT,    --  3
    realName      TEXT,    --  4
    birthday      TEXT,    --  5
    sex           TEXT,    --  6
    CoachPwd      TEXT,    --  7
    email         TEXT,    --  8
    moblie        TEXT,    --  9
    phone         TEXT,    -- 10
    QQ            TEXT,    -- 11
    country       TEXT,    -- 12
    Province      TEXT,    -- 13
    city          TEXT,    -- 14
    area          TEXT,    -- 15
    address       TEXT,    -- 16
    height        TEXT,    -- 17
    weight        TEXT,    -- 18
    specialty     TEXT,    -- 19
    honor         TEXT,    -- 20
    coachRemark   TEXT,    -- 21
    creator       TEXT,    -- 22
    createdTime   TEXT,    -- 23
    modifer       TEXT,    -- 24
    ModifiedTime  TEXT,    -- 25
    IsDelete      TEXT,    -- 26
    index1        TEXT,    -- 27
    index2        TEXT,    -- 28
    index3        TEXT,    -- 29
    index4        TEXT,    -- 30
    index5        TEXT     -- 31
);

-- ----------------------------------------------------------------------------------------------
-- Coach_member
--   Coach <-> member bindings and invitation state (Coach_memberDao). Filled by the web-service
--   sync (UserInfoWeb2Local.initCoachMember_info / AddMember). Also written by
--   StudentManagerListAdapter.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Coach_member (
    ID             TEXT,    --  0
    CoachCode      TEXT,    --  1
    memberCode     TEXT,    --  2
    Status         TEXT,    --  3
    Source         TEXT,    --  4
    isLast         TEXT,    --  5
    inviteAddress  TEXT,    --  6
    InviteStatus   TEXT,    --  7
    creator        TEXT,    --  8
    createdTime    TEXT,    --  9
    modifer        TEXT,    -- 10
    ModifiedTime   TEXT,    -- 11
    IsDelete       TEXT,    -- 12
    index1         TEXT,    -- 13
    index2         TEXT,    -- 14
    index3         TEXT,    -- 15
    index4         TEXT,    -- 16
    index5         TEXT     -- 17
);

-- ----------------------------------------------------------------------------------------------
-- Coach_MemberInfo
--   Member files as kept by a coach (Coach_MemberInfoDao). NULL ID = edited locally (update sets
--   ID to NULL), uploaded by UserInfoLocal2Web. Filled by the web-service sync
--   (UserInfoWeb2Local.AddMember). Also written by StudentActivity / StudentDetailActivity.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Coach_MemberInfo (
    ID            TEXT,    --  0
    coachCode     TEXT,    --  1
    MemberCode    TEXT,    --  2
    memberName    TEXT,    --  3
    RealName      TEXT,    --  4
    sex           TEXT,    --  5
    birthday      TEXT,    --  6
    memberPwd     TEXT,    --  7
    email         TEXT,    --  8
    Mobile        TEXT,    --  9
    phone         TEXT,    -- 10
    QQ            TEXT,    -- 11
    country       TEXT,    -- 12
    Province      TEXT,    -- 13
    city          TEXT,    -- 14
    area          TEXT,    -- 15
    address       TEXT,    -- 16
    height        TEXT,    -- 17
    weight        TEXT,    -- 18
    sportLev      TEXT,    -- 19
    tagWeight     TEXT,    -- 20
    memberStatus  TEXT,    -- 21
    blogAddress   TEXT,    -- 22
    regTime       TEXT,    -- 23
    memberRemark  TEXT,    -- 24
    creator       TEXT,    -- 25
    createdTime   TEXT,    -- 26
    modifer       TEXT,    -- 27
    ModifiedTime  TEXT,    -- 28
    IsDelete      TEXT,    -- 29
    index1        TEXT,    -- 30
    index2        TEXT,    -- 31
    Index3        TEXT,    -- 32
    index4        TEXT,    -- 33
    Index5        TEXT     -- 34
);

-- ----------------------------------------------------------------------------------------------
-- Images
--   Image files referenced by Index3 (a UUID) from User_images.ImageId, Industry_Medal.ImgId,
--   Log_Album.Index1, Industry_FitnessExerciseType.Index3 and
--   substr(Industry_FitnessExercise.Level, 1, 36). Index1 holds the sync timestamp
--   (ImagesDao.getLastUpdateTime orders by it). Filled by the web-service sync
--   (UserInfoWeb2Local.GetImg / GetImgByType). Also written by the camera screens. The soft-delete
--   flag is IsDelete; there is no Deleted column, which keeps the unqualified "Deleted" in the
--   joins of Industry_MedalDao, Log_AlbumDao, Log_WorkoutDetailDao, Log_WorkNoteDetailDao and
--   Industry_FitnessExerciseDao unambiguous.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Images (
    ID           TEXT,    --  0
    imageUrl     TEXT,    --  1
    size         TEXT,    --  2
    lenght       TEXT,    --  3
    Width        TEXT,    --  4
    Description  TEXT,    --  5
    title        TEXT,    --  6
    Format       TEXT,    --  7
    isDelete     TEXT,    --  8
    index1       TEXT,    --  9
    Index2       TEXT,    -- 10
    index3       TEXT,    -- 11
    index4       TEXT,    -- 12
    index5       TEXT     -- 13
);

-- ----------------------------------------------------------------------------------------------
-- Industry_BodyTestItem
--   Body-test items (Industry_BodyTestItemDao). Filled by the web-service sync
--   (UserInfoWeb2Local.initIndustry_BodyTestItemList_info). updateItemById writes Deleted = 1 (an
--   integer); TEXT affinity stores it as '1', so the reads' Deleted != '1' filter still hides the
--   row.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_BodyTestItem (
    id            TEXT,    --  0
    Description   TEXT,    --  1
    Unit          TEXT,    --  2
    Index1        TEXT,    --  3
    Index2        TEXT,    --  4
    Index3        TEXT,    --  5
    Creator       TEXT,    --  6
    CreatedTime   TEXT,    --  7
    Modifier      TEXT,    --  8
    ModifiedTime  TEXT,    --  9
    Deleted       TEXT     -- 10
);

-- ----------------------------------------------------------------------------------------------
-- Industry_DailyRecipe
--   Day recipes, a list of meals (Industry_DailyRecipeDao). Filled by the web-service sync
--   (UserInfoWeb2Local.initIndustry_DailyRecipeList_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_DailyRecipe (
    id            TEXT,    --  0
    DayGroupName  TEXT,    --  1
    Meal_ids      TEXT,    --  2
    MealIndex     TEXT,    --  3
    Creator       TEXT,    --  4
    createdTime   TEXT,    --  5
    Modifier      TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    deleted       TEXT,    --  8
    ShopID        TEXT,    --  9
    index1        TEXT,    -- 10
    index2        TEXT,    -- 11
    index3        TEXT,    -- 12
    index4        TEXT,    -- 13
    index5        TEXT     -- 14
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Equipment
--   Exercise equipment; looked up by Index3 (Industry_EquipmentDao). Filled by the web-service
--   sync (UserInfoWeb2Local.getExciseEquipment_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Equipment (
    ID            TEXT,    --  0
    name          TEXT,    --  1
    description   TEXT,    --  2
    type          TEXT,    --  3
    creator       TEXT,    --  4
    createdTime   TEXT,    --  5
    modifier      TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    Deleted       TEXT,    --  8
    index1        TEXT,    --  9
    index2        TEXT,    -- 10
    Index3        TEXT,    -- 11
    index4        TEXT,    -- 12
    index5        TEXT     -- 13
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessActivity
--   Activities of the calorie calculator (ToolCAL via Industry_FitnessActivityDao). No code path
--   writes this table (the DAO has no insert and the sync never touches it), so it is seeded at
--   the end of this file. ToolCAL computes kcal = weight_kg * hours * RM, so RM is kcal per kg per
--   hour, i.e. the MET value of the activity. getBehaviorById looks rows up by Index1, not by ID.
--   There is no Creator column: the reader maps position 3 to CreatedTime and 4 to Modifier.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessActivity (
    id            TEXT,    --  0
    BehaviorName  TEXT,    --  1
    RM            REAL,    --  2  kcal per kg per hour (MET); ToolCAL: kcal = kg * hours * RM
    CreatedTime   TEXT,    --  3
    Modifier      TEXT,    --  4
    ModifiedTime  TEXT,    --  5
    Deleted       TEXT,    --  6
    ShopID        TEXT,    --  7
    index1        TEXT,    --  8  lookup key of getBehaviorById
    Index2        TEXT,    --  9
    Index3        TEXT,    -- 10
    Index4        TEXT,    -- 11
    Index5        TEXT     -- 12
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessExercise
--   Exercise library (Industry_FitnessExerciseDao). Rows are addressed by Index1; Index2 is the
--   Industry_Muscle.ID; substr(Level, 1, 36) is the Images.Index3 of its picture.
--   Weight/Reps/Duration/Distance/IsRM are '1' flags that pick the unit, not measurements. NB: the
--   modified-time column is spelled ModifedTime here, consistently in every statement of the DAO,
--   so it is kept that way. Filled by the web-service sync (UserInfoWeb2Local.GetExercise /
--   GetOtherShare). Also written by MyActionPersonAction / MyActionOtherAction.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessExercise (
    ID           TEXT,    --  0
    classID      TEXT,    --  1
    Name         TEXT,    --  2
    Description  TEXT,    --  3
    level        TEXT,    --  4
    Weight       TEXT,    --  5
    Reps         TEXT,    --  6
    Duration     TEXT,    --  7
    Distance     TEXT,    --  8
    IsRM         TEXT,    --  9
    index1       TEXT,    -- 10
    index2       TEXT,    -- 11
    index3       TEXT,    -- 12
    index4       TEXT,    -- 13
    index5       TEXT,    -- 14
    Creator      TEXT,    -- 15
    createdTime  TEXT,    -- 16
    Modifer      TEXT,    -- 17
    ModifedTime  TEXT,    -- 18  sic - spelled this way in every statement
    Deleted      TEXT,    -- 19
    ShopID       TEXT     -- 20
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessExerciseType
--   Exercise categories (Industry_FitnessExerciseTypeDao). Filled by the web-service sync
--   (UserInfoWeb2Local.GetExerciseType / GetOtherShare). Also written by MyActionPersonAction /
--   MyActionOtherAction.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessExerciseType (
    ID            TEXT,    --  0
    Name          TEXT,    --  1
    Creator       TEXT,    --  2
    createdTime   TEXT,    --  3
    Modifer       TEXT,    --  4
    modifiedTime  TEXT,    --  5
    Deleted       TEXT,    --  6
    ShopID        TEXT,    --  7
    index1        TEXT,    --  8
    Index2        TEXT,    --  9
    index3        TEXT,    -- 10
    index4        TEXT,    -- 11
    index5        TEXT     -- 12
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessGroupExercise
--   Exercise combinations used by plan phrases (Industry_FitnessGroupExerciseDao). Filled by the
--   web-service sync (UserInfoWeb2Local.initIndustry_FitnessGroupExercise_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessGroupExercise (
    ID               TEXT,    --  0
    CombinationName  TEXT,    --  1
    ExerciseID       TEXT,    --  2
    Creator          TEXT,    --  3
    createdTime      TEXT,    --  4
    Modifer          TEXT,    --  5
    ModifiedTime     TEXT,    --  6
    deleted          TEXT,    --  7
    ShopID           TEXT,    --  8
    index1           TEXT,    --  9
    index2           TEXT,    -- 10
    index3           TEXT     -- 11
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessPhrase
--   Plan steps (Industry_FitnessPhraseDao). Filled by the web-service sync
--   (UserInfoWeb2Local.initStep_info). getPlanStepByPlanID filters on PlanID, the column that
--   saveTransaction writes and the readers map to setPlanID.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessPhrase (
    ID             TEXT,    --  0
    PlanID         TEXT,    --  1
    Pharse         TEXT,    --  2
    Goal           TEXT,    --  3
    Duration       TEXT,    --  4
    Frequency      TEXT,    --  5
    Reps           TEXT,    --  6
    CombinationID  TEXT,    --  7
    RecipeID       TEXT,    --  8
    Creator        TEXT,    --  9
    createdTime    TEXT,    -- 10
    Modify         TEXT,    -- 11
    ModifiedTime   TEXT,    -- 12
    deleted        TEXT,    -- 13
    index1         TEXT,    -- 14
    index2         TEXT,    -- 15
    index3         TEXT,    -- 16
    index4         TEXT,    -- 17
    index5         TEXT,    -- 18
    ShopID         TEXT     -- 19
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FitnessPlan
--   Training plans (Industry_FitnessPlanDao). Index5 is '0' (all members) or a list of member
--   codes (matched with LIKE). Filled by the web-service sync (UserInfoWeb2Local.initPlan_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FitnessPlan (
    ID            TEXT,    --  0
    classID       TEXT,    --  1
    Description   TEXT,    --  2
    Times         TEXT,    --  3
    Creator       TEXT,    --  4
    createdTime   TEXT,    --  5
    Modifer       TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    deleted       TEXT,    --  8
    index1        TEXT,    --  9
    index2        TEXT,    -- 10
    index3        TEXT,    -- 11
    index4        TEXT,    -- 12
    index5        TEXT,    -- 13
    ShopID        TEXT     -- 14
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Food
--   Food nutrition table (Industry_FoodDao). Looked up by Index1. Filled by the web-service sync
--   (UserInfoWeb2Local.getFood_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Food (
    ID            TEXT,    --  0
    FD_name       TEXT,    --  1
    Edible        TEXT,    --  2
    Water         TEXT,    --  3
    Energy_kcal   TEXT,    --  4
    Energy_kJ     TEXT,    --  5
    Protein       TEXT,    --  6
    Fat           TEXT,    --  7
    CHO           TEXT,    --  8
    Diet_fiber    TEXT,    --  9
    Cholesterol   TEXT,    -- 10
    Ash           TEXT,    -- 11
    Vit_A         TEXT,    -- 12
    Tot_carotene  TEXT,    -- 13
    Retinol       TEXT,    -- 14
    Thiamin       TEXT,    -- 15
    Riboflavin    TEXT,    -- 16
    Niacin        TEXT,    -- 17
    Vit_C         TEXT,    -- 18
    Vit_E         TEXT,    -- 19
    a_Vit_E       TEXT,    -- 20
    Ca            TEXT,    -- 21
    P             TEXT,    -- 22
    K             TEXT,    -- 23
    Na            TEXT,    -- 24
    Mg            TEXT,    -- 25
    Fe            TEXT,    -- 26
    Zn            TEXT,    -- 27
    Se            TEXT,    -- 28
    Cu            TEXT,    -- 29
    Mn            TEXT,    -- 30
    Remark        TEXT,    -- 31
    FoodTypeID    TEXT,    -- 32
    ImagePath     TEXT,    -- 33
    Creator       TEXT,    -- 34
    createdTime   TEXT,    -- 35
    Modifer       TEXT,    -- 36
    ModifiedTime  TEXT,    -- 37
    Deleted       TEXT,    -- 38
    ShopID        TEXT,    -- 39
    index1        TEXT,    -- 40
    index2        TEXT,    -- 41
    index3        TEXT,    -- 42
    index4        TEXT,    -- 43
    index5        TEXT     -- 44
);

-- ----------------------------------------------------------------------------------------------
-- Industry_FoodType
--   Food categories (Industry_FoodTypeDao). NB: the creator column is spelled Creater. No code
--   path writes this table: the sync only sends its last update time (getLastUpdateTime) and never
--   stores food types, and getAllFoodtype has no caller, so it is left empty.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_FoodType (
    ID            TEXT,    --  0
    FoodType      TEXT,    --  1
    Creater       TEXT,    --  2  sic
    CreatedTime   TEXT,    --  3
    Modifer       TEXT,    --  4
    ModifiedTime  TEXT,    --  5
    Deleted       TEXT,    --  6
    ShopID        TEXT,    --  7
    Index1        TEXT,    --  8
    Index2        TEXT,    --  9
    Index3        TEXT,    -- 10
    Index4        TEXT,    -- 11
    Index5        TEXT     -- 12
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Level
--   Coach levels and their quotas (Industry_LevelDao), looked up by Index2. Filled by the web-
--   service sync (UserInfoWeb2Local.GetIndustry_Level).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Level (
    ID              TEXT,    --  0
    name            TEXT,    --  1
    freeSlotCount   TEXT,    --  2
    addMemberCount  TEXT,    --  3
    addWorkEarn     TEXT,    --  4
    Creator         TEXT,    --  5
    CreatedTime     TEXT,    --  6
    Modifier        TEXT,    --  7
    ModifiedTime    TEXT,    --  8
    Deleted         TEXT,    --  9
    Index1          TEXT,    -- 10
    Index2          TEXT,    -- 11
    Index3          TEXT,    -- 12
    Index4          TEXT,    -- 13
    Index5          TEXT     -- 14
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Meal
--   Meals, a food and its volume (Industry_MealDao). Filled by the web-service sync
--   (UserInfoWeb2Local.initIndustry_Industry_meal_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Meal (
    ID            TEXT,    --  0
    Name          TEXT,    --  1
    FoodID        TEXT,    --  2
    Volume        TEXT,    --  3
    Creator       TEXT,    --  4
    createdTime   TEXT,    --  5
    Modifer       TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    deleted       TEXT,    --  8
    ShopID        TEXT,    --  9
    index1        TEXT,    -- 10
    index2        TEXT,    -- 11
    index3        TEXT,    -- 12
    index4        TEXT,    -- 13
    index5        TEXT     -- 14
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Medal
--   Medals of members and coaches (Industry_MedalDao); ImgId is an Images.Index3. Filled by the
--   web-service sync (UserInfoWeb2Local.getMemberMedalList_info / GetMedal).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Medal (
    ID            TEXT,    --  0
    name          TEXT,    --  1
    type          TEXT,    --  2
    MemberCode    TEXT,    --  3
    CoachCode     TEXT,    --  4
    ImgId         TEXT,    --  5
    Deleted       TEXT,    --  6
    Creator       TEXT,    --  7
    CreatedTime   TEXT,    --  8
    Modifier      TEXT,    --  9
    ModifiedTime  TEXT,    -- 10
    index1        TEXT,    -- 11
    index2        TEXT,    -- 12
    index3        TEXT,    -- 13
    index4        TEXT,    -- 14
    index5        TEXT     -- 15
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Muscle
--   Muscles (Industry_MuscleDao); Industry_FitnessExercise.Index2 points at ID. Filled by the web-
--   service sync (UserInfoWeb2Local.getMuscle_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Muscle (
    id            TEXT,    --  0
    name          TEXT,    --  1
    description   TEXT,    --  2
    creator       TEXT,    --  3
    createdTime   TEXT,    --  4
    modifier      TEXT,    --  5
    ModifiedTime  TEXT,    --  6
    Deleted       TEXT,    --  7
    index1        TEXT,    --  8
    index2        TEXT,    --  9
    index3        TEXT,    -- 10
    index4        TEXT,    -- 11
    index5        TEXT     -- 12
);

-- ----------------------------------------------------------------------------------------------
-- Industry_Product
--   Products of the shop (Industry_ProductDao). getIndustry_ProductByCategory orders by
--   cast(category as int), cast(Index3 as int), so both stay TEXT (the query casts). Filled by the
--   web-service sync (UserInfoWeb2Local.GetProduct).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_Product (
    ID            TEXT,    --  0
    name          TEXT,    --  1
    category      TEXT,    --  2
    price         TEXT,    --  3
    mktPrice      TEXT,    --  4
    rate          TEXT,    --  5
    unit          TEXT,    --  6
    value         TEXT,    --  7
    small_pic     TEXT,    --  8
    Middle_pic    TEXT,    --  9
    big_pic       TEXT,    -- 10
    creator       TEXT,    -- 11
    createdTime   TEXT,    -- 12
    modifier      TEXT,    -- 13
    ModifiedTime  TEXT,    -- 14
    deleted       TEXT,    -- 15
    index1        TEXT,    -- 16
    index2        TEXT,    -- 17
    Index3        TEXT,    -- 18
    index4        TEXT,    -- 19
    index5        TEXT     -- 20
);

-- ----------------------------------------------------------------------------------------------
-- Industry_WeeklyRecipe
--   Week recipes, a list of day recipes (Industry_WeeklyRecipeDao). Index5 as in
--   Industry_FitnessPlan. Filled by the web-service sync
--   (UserInfoWeb2Local.initWeeklyRecipe_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Industry_WeeklyRecipe (
    id                TEXT,    --  0
    WeekComboName     TEXT,    --  1
    DayFoodCombo_ids  TEXT,    --  2
    DayIndex          TEXT,    --  3
    Creator           TEXT,    --  4
    createdTime       TEXT,    --  5
    Modifier          TEXT,    --  6
    ModifiedTime      TEXT,    --  7
    deleted           TEXT,    --  8
    ShopID            TEXT,    --  9
    index1            TEXT,    -- 10
    index2            TEXT,    -- 11
    index3            TEXT,    -- 12
    index4            TEXT,    -- 13
    index5            TEXT     -- 14
);

-- ----------------------------------------------------------------------------------------------
-- Log_Album
--   Shared exercise albums (Log_AlbumDao); Index1 is the Images.Index3 of the cover. Index5 = '1'
--   marks a recommended album. Filled by the web-service sync (UserInfoWeb2Local.GetAlbum /
--   GetOtherShare). Also written by MyActionShareSetting.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_Album (
    ID            TEXT,    --  0
    ScoachCode    TEXT,    --  1
    IsShare       TEXT,    --  2
    Type          TEXT,    --  3
    AlbumName     TEXT,    --  4
    AlbumPwd      TEXT,    --  5
    creator       TEXT,    --  6
    CreatedTime   TEXT,    --  7
    Modifier      TEXT,    --  8
    ModifiedTime  TEXT,    --  9
    Deleted       TEXT,    -- 10
    index1        TEXT,    -- 11
    Index2        TEXT,    -- 12
    index3        TEXT,    -- 13
    Index4        TEXT,    -- 14
    index5        TEXT     -- 15
);

-- ----------------------------------------------------------------------------------------------
-- Log_Individual
--   Personal calendar log (Log_IndividualDao); Index3 is the row UUID. Filled by the web-service
--   sync (UserInfoWeb2Local.initLog_Individual_info).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_Individual (
    ID             TEXT,    --  0
    UserID         TEXT,    --  1
    UserclassID    TEXT,    --  2
    RecordclassID  TEXT,    --  3
    StartTime      TEXT,    --  4
    EndTime        TEXT,    --  5
    LogclassID     TEXT,    --  6
    LogContent     TEXT,    --  7
    myvalue        TEXT,    --  8
    index1         TEXT,    --  9
    index2         TEXT,    -- 10
    index3         TEXT,    -- 11
    index4         TEXT,    -- 12
    index5         TEXT,    -- 13
    Creator        TEXT,    -- 14
    createdTime    TEXT,    -- 15
    Modifier       TEXT,    -- 16
    ModifiedTime   TEXT,    -- 17
    deleted        TEXT     -- 18
);

-- ----------------------------------------------------------------------------------------------
-- Log_MemberBodyTestItem
--   Body-test items chosen for a member (Log_MemberBodyTestItemDao). Index1 '0'/'1' tells the kind
--   of item. Filled by the web-service sync (UserInfoWeb2Local.GetBodyTestItem). Also written by
--   AddBodyTestActivity(1) / StudentAddCourseRecordActivity.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_MemberBodyTestItem (
    ID              TEXT,    --  0
    MemberCode      TEXT,    --  1
    BodyTestItemID  TEXT,    --  2
    index1          TEXT,    --  3
    Index2          TEXT,    --  4
    Index3          TEXT,    --  5
    Index4          TEXT,    --  6
    Index5          TEXT,    --  7
    Creator         TEXT,    --  8
    CreatedTime     TEXT,    --  9
    Modifier        TEXT,    -- 10
    ModifiedTime    TEXT,    -- 11
    deleted         TEXT     -- 12
);

-- ----------------------------------------------------------------------------------------------
-- Log_MemberDetail
--   Body-test measurements (Log_MemberDetailDao). Filled by the web-service sync
--   (UserInfoWeb2Local.GetMemberDetail). Also written by the body-test screens.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_MemberDetail (
    ID              TEXT,    --  0
    MemberCode      TEXT,    --  1
    BodyTestItemID  TEXT,    --  2
    Value           TEXT,    --  3
    ValueType       TEXT,    --  4
    TestTime        TEXT,    --  5
    Index1          TEXT,    --  6
    Index2          TEXT,    --  7
    Index3          TEXT,    --  8
    Index4          TEXT,    --  9
    Index5          TEXT,    -- 10
    Creator         TEXT,    -- 11
    CreatedTime     TEXT,    -- 12
    Modifier        TEXT,    -- 13
    ModifiedTime    TEXT,    -- 14
    deleted         TEXT     -- 15
);

-- ----------------------------------------------------------------------------------------------
-- Log_Share
--   Which coach shares what with whom (Log_ShareDao). Filled by the web-service sync
--   (UserInfoWeb2Local.GetShare). Also written by UserInfoLocal2Web.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_Share (
    ID               TEXT,    --  0
    ScoachCode       TEXT,    --  1
    TcoachCode       TEXT,    --  2
    IsShareExercise  TEXT,    --  3
    IsShareFood      TEXT,    --  4
    IsSharePlan      TEXT,    --  5
    IsShareRecipe    TEXT,    --  6
    ShareDate        TEXT,    --  7
    Creator          TEXT,    --  8
    CreatedTime      TEXT,    --  9
    Modifier         TEXT,    -- 10
    ModifiedTime     TEXT,    -- 11
    Deleted          TEXT,    -- 12
    Index1           TEXT,    -- 13
    Index2           TEXT,    -- 14
    index3           TEXT,    -- 15
    Index4           TEXT,    -- 16
    Index5           TEXT     -- 17
);

-- ----------------------------------------------------------------------------------------------
-- Log_Trade
--   Bean trades / events (Log_TradeDao); getTimesByDate counts rows with count(*). Filled by the
--   web-service sync (UserInfoWeb2Local.UpdateLog_Trade). Also written locally (slot machine,
--   settings, course records).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_Trade (
    id               TEXT,    --  0
    userCode         TEXT,    --  1
    tradeType        TEXT,    --  2
    productID        TEXT,    --  3
    productCategory  TEXT,    --  4
    productPrice     TEXT,    --  5
    productMktPrice  TEXT,    --  6
    productRate      TEXT,    --  7
    productUnit      TEXT,    --  8
    productValue     TEXT,    --  9
    eventid          TEXT,    -- 10
    eventPrice       TEXT,    -- 11
    Creator          TEXT,    -- 12
    CreatedTime      TEXT,    -- 13
    Modifier         TEXT,    -- 14
    ModifiedTime     TEXT,    -- 15
    Deleted          TEXT,    -- 16
    Index1           TEXT,    -- 17
    Index2           TEXT,    -- 18
    Index3           TEXT,    -- 19
    Index4           TEXT,    -- 20
    Index5           TEXT     -- 21
);

-- ----------------------------------------------------------------------------------------------
-- Log_WorkNote
--   Course-record notes drafted on the device (Log_WorkNoteDao). Written only locally
--   (CourseRecordAddActivity) and uploaded by UserInfoLocal2Web.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_WorkNote (
    ID            TEXT,    --  0
    partA         TEXT,    --  1
    PartB         TEXT,    --  2
    Submitted     TEXT,    --  3
    Creator       TEXT,    --  4
    CreatedTime   TEXT,    --  5
    Modifier      TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    deleted       TEXT,    --  8
    Index1        TEXT,    --  9
    Index2        TEXT,    -- 10
    Index3        TEXT,    -- 11
    Index4        TEXT,    -- 12
    Index5        TEXT,    -- 13
    CoachName     TEXT,    -- 14
    MemberName    TEXT     -- 15
);

-- ----------------------------------------------------------------------------------------------
-- Log_WorkNoteDetail
--   Sets/groups of a note (Log_WorkNoteDetailDao); same layout as Log_WorkoutDetail with NoteID in
--   place of LogID. Written only locally (CourseRecordDetailAddActivity,
--   SelectedPopwindowExciseWorkNote) and uploaded by UserInfoLocal2Web.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_WorkNoteDetail (
    ID            TEXT,    --  0
    NoteID        TEXT,    --  1
    PlanID        TEXT,    --  2
    [group]       INTEGER, --  3  ordered numerically (cast(... as Integer))
    [set]         INTEGER, --  4  ordered numerically; compared with [set] = ?
    Source        TEXT,    --  5
    ExerciseID    TEXT,    --  6  Industry_FitnessExercise.Index1
    Reps          INTEGER, --  7
    Unit          TEXT,    --  8
    Weight        NUMERIC, --  9  kg; NUMERIC keeps "60" as 60, not 60.0
    Time          TEXT,    -- 10
    Duration      NUMERIC, -- 11
    Distance      NUMERIC, -- 12
    IsRM          TEXT,    -- 13
    Creator       TEXT,    -- 14
    createdTime   TEXT,    -- 15
    Modifier      TEXT,    -- 16
    ModifiedTime  TEXT,    -- 17
    deleted       TEXT,    -- 18
    ExerciseName  TEXT,    -- 19
    Index1        TEXT,    -- 20
    Index2        TEXT,    -- 21
    Index3        TEXT,    -- 22
    Index4        TEXT,    -- 23
    Index5        TEXT     -- 24
);

-- ----------------------------------------------------------------------------------------------
-- Log_Workout
--   Course records (Log_WorkoutDao). PartA is the coach code, PartB the member code, Index1 the
--   course date (compared with strftime), Index2 the duration in minutes (grouped and counted by
--   the statistics screens), Index3 the row UUID. Filled by the web-service sync
--   (UserInfoWeb2Local.GetWorkOut / GetOtherWorkOut). Also written by
--   StudentAddCourseRecordActivity.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_Workout (
    ID              TEXT,    --  0
    partA           TEXT,    --  1
    partB           TEXT,    --  2
    starttime       TEXT,    --  3
    endtime         TEXT,    --  4
    ReserveclassID  TEXT,    --  5
    Reserved        TEXT,    --  6
    Submitted       TEXT,    --  7
    Creator         TEXT,    --  8
    CreatedTime     TEXT,    --  9
    Modifier        TEXT,    -- 10
    ModifiedTime    TEXT,    -- 11
    deleted         TEXT,    -- 12
    index1          TEXT,    -- 13  course date, yyyy-MM-dd...
    index2          TEXT,    -- 14  duration in minutes
    index3          TEXT,    -- 15
    Index4          TEXT,    -- 16
    Index5          TEXT,    -- 17
    CoachName       TEXT,    -- 18
    MemberName      TEXT     -- 19
);

-- ----------------------------------------------------------------------------------------------
-- Log_WorkoutDetail
--   Sets/groups of a course record (Log_WorkoutDetailDao). Filled by the web-service sync
--   (UserInfoWeb2Local.initCourseRecordDetail_info / GetWorkOutDetailByCodeJson). Also written by
--   StudentAddCourseRecordActivity.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Log_WorkoutDetail (
    ID            TEXT,    --  0
    LogID         TEXT,    --  1
    PlanID        TEXT,    --  2
    [group]       INTEGER, --  3  ordered numerically (cast(... as Integer))
    [set]         INTEGER, --  4  ordered numerically; compared with [set] = ?
    Source        TEXT,    --  5
    ExerciseID    TEXT,    --  6  Industry_FitnessExercise.Index1
    Reps          INTEGER, --  7  cast(... as float) in getmaxValueList and the 1RM estimate
    Unit          TEXT,    --  8
    Weight        NUMERIC, --  9  kg; max(cast(Weight as float)); NUMERIC keeps "60" as 60, not 60.0
    Time          TEXT,    -- 10
    Duration      NUMERIC, -- 11  minutes; max(cast(... as float))
    Distance      NUMERIC, -- 12  metres; max(cast(... as float))
    IsRM          TEXT,    -- 13
    Creator       TEXT,    -- 14
    createdTime   TEXT,    -- 15
    Modifier      TEXT,    -- 16
    ModifiedTime  TEXT,    -- 17
    Deleted       TEXT,    -- 18
    ExerciseName  TEXT,    -- 19
    index1        TEXT,    -- 20
    Index2        TEXT,    -- 21
    index3        TEXT,    -- 22
    Index4        TEXT,    -- 23
    Index5        TEXT     -- 24
);

-- ----------------------------------------------------------------------------------------------
-- Member
--   Members (MemberDao). The update* methods set ID to NULL to mark a local edit. Filled by the
--   web-service sync (UserInfoWeb2Local.GetMemberList).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS Member (
    Id            TEXT,    --  0
    MemberCode    TEXT,    --  1
    memberName    TEXT,    --  2
    realName      TEXT,    --  3
    sex           TEXT,    --  4
    birthday      TEXT,    --  5
    memberPwd     TEXT,    --  6
    email         TEXT,    --  7
    mobile        TEXT,    --  8
    phone         TEXT,    --  9
    QQ            TEXT,    -- 10
    country       TEXT,    -- 11
    Province      TEXT,    -- 12
    city          TEXT,    -- 13
    area          TEXT,    -- 14
    address       TEXT,    -- 15
    height        TEXT,    -- 16
    weight        TEXT,    -- 17
    sportLev      TEXT,    -- 18
    tagWeight     TEXT,    -- 19
    memberStatus  TEXT,    -- 20
    blogAddress   TEXT,    -- 21
    regTime       TEXT,    -- 22
    memberRemark  TEXT,    -- 23
    creator       TEXT,    -- 24
    createdTime   TEXT,    -- 25
    modifer       TEXT,    -- 26
    ModifiedTime  TEXT,    -- 27
    IsDelete      TEXT,    -- 28
    index1        TEXT,    -- 29
    Index2        TEXT,    -- 30
    index3        TEXT,    -- 31
    index4        TEXT,    -- 32
    index5        TEXT     -- 33
);

-- ----------------------------------------------------------------------------------------------
-- User_Account
--   The signed-in user's account (User_AccountDao), keyed by UserCode; no ID column. Filled by the
--   web-service sync (UserInfoWeb2Local.GetUser_Account / GetInfoAfterLogin). Also written by
--   UserInfoLocal2Web.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS User_Account (
    UserCode            TEXT,    --  0
    userName            TEXT,    --  1
    userRealName        TEXT,    --  2
    userType            TEXT,    --  3
    userLevel           TEXT,    --  4
    userFreeSlotCount   TEXT,    --  5
    userAddMemberCount  TEXT,    --  6
    userAddWorkEarn     TEXT,    --  7
    userBeans           TEXT,    --  8
    userVip             TEXT,    --  9
    Creator             TEXT,    -- 10
    CreatedTime         TEXT,    -- 11
    Modifier            TEXT,    -- 12
    ModifiedTime        TEXT,    -- 13
    Deleted             TEXT,    -- 14
    Index1              TEXT,    -- 15
    Index2              TEXT,    -- 16
    Index3              TEXT,    -- 17
    Index4              TEXT,    -- 18
    Index5              TEXT     -- 19
);

-- ----------------------------------------------------------------------------------------------
-- User_Event
--   Priced events (User_EventDao). Filled by the web-service sync
--   (UserInfoWeb2Local.GetUser_Event).
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS User_Event (
    id            TEXT,    --  0
    name          TEXT,    --  1
    description   TEXT,    --  2
    price         TEXT,    --  3
    Creator       TEXT,    --  4
    CreatedTime   TEXT,    --  5
    Modifier      TEXT,    --  6
    ModifiedTime  TEXT,    --  7
    Deleted       TEXT,    --  8
    Index1        TEXT,    --  9
    Index2        TEXT,    -- 10
    Index3        TEXT,    -- 11
    Index4        TEXT,    -- 12
    Index5        TEXT     -- 13
);

-- ----------------------------------------------------------------------------------------------
-- User_images
--   Who owns / is shown which image (User_imagesDao). ImageId is the Images.Index3; PartyIds lists
--   the codes the picture is shared with; Index2 = '1' marks the profile photo. Filled by the web-
--   service sync (UserInfoWeb2Local.GetUserImg). Also written by the camera screens.
-- ----------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS User_images (
    ID            TEXT,    --  0
    imageId       TEXT,    --  1
    personalId    TEXT,    --  2
    personalName  TEXT,    --  3
    partyIds      TEXT,    --  4
    PartyNames    TEXT,    --  5
    weight        TEXT,    --  6
    waist         TEXT,    --  7
    BMI           TEXT,    --  8
    Description   TEXT,    --  9
    creator       TEXT,    -- 10
    createdTime   TEXT,    -- 11
    modifer       TEXT,    -- 12
    ModifiedTime  TEXT,    -- 13
    isDelete      TEXT,    -- 14
    index1        TEXT,    -- 15
    index2        TEXT,    -- 16
    index3        TEXT,    -- 17
    index4        TEXT,    -- 18
    index5        TEXT     -- 19
);

-- ================================================================================================
-- Seed data
--
-- Industry_FitnessActivity is the only table that a screen reads and that no code path fills
-- (the DAO has no insert and the sync never downloads it), so the calorie calculator (ToolCAL)
-- would otherwise offer no activities. ToolCAL computes
--     kcal = weight_kg * time_h * RM
-- (the parsed time is named "hour"), so RM is kcal per kg of body weight per hour, which is the
-- MET value. Values are typical MET figures (Compendium of Physical Activities, rounded).
-- Example: 70 kg jogging for 0.5 h -> 70 * 0.5 * 7.0 = 245 kcal.
-- Index1 repeats ID because getBehaviorById looks activities up by Index1.
-- The seed IDs are deleted first, so re-running this file does not duplicate them.
-- ================================================================================================
DELETE FROM Industry_FitnessActivity WHERE id IN
    ('1', '2', '3', '4', '5', '6', '7', '8', '9', '10', '11', '12', '13', '14', '15', '16');

-- Columns not listed (Modifier, ShopID, Index2..Index5) stay NULL.
INSERT INTO Industry_FitnessActivity
    (id, index1, RM, Deleted, CreatedTime, ModifiedTime, BehaviorName)
VALUES
    ('1',  '1',  2.8,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '散步（约3公里/小时）'),  -- walking, ~3 km/h
    ('2',  '2',  4.3,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '快走（约5.6公里/小时）'),  -- brisk walking, ~5.6 km/h
    ('3',  '3',  7.0,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '慢跑'),  -- jogging, general
    ('4',  '4',  8.3,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '跑步（约8公里/小时）'),  -- running, ~8 km/h
    ('5',  '5',  9.8,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '跑步（约10公里/小时）'),  -- running, ~10 km/h
    ('6',  '6',  4.0,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '骑自行车（休闲，低于16公里/小时）'),  -- cycling, leisure, < 16 km/h
    ('7',  '7',  8.0,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '骑自行车（19-22公里/小时）'),  -- cycling, 19-22 km/h
    ('8',  '8',  5.8,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '游泳（自由泳，中速）'),  -- swimming, freestyle, moderate
    ('9',  '9',  11.8, '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '跳绳（中速）'),  -- rope jumping, moderate
    ('10', '10', 8.0,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '爬楼梯'),  -- stair climbing
    ('11', '11', 7.3,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '健身操 / 有氧操'),  -- aerobics, general
    ('12', '12', 3.5,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '力量训练（中等强度）'),  -- resistance training, moderate
    ('13', '13', 2.5,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '瑜伽'),  -- yoga, hatha
    ('14', '14', 6.5,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '篮球'),  -- basketball, general
    ('15', '15', 5.5,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '羽毛球'),  -- badminton, social
    ('16', '16', 5.0,  '0', '2016-01-01 00:00:00', '2016-01-01 00:00:00', '椭圆机（中等强度）');  -- elliptical trainer, moderate

COMMIT;
