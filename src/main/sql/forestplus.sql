-- Schema of the PostgreSQL database forestplus (DbContract.DB_NAME), the tables that the app reads and writes.

-- read by DashboardActivity.GetForest: year-wise plantation counts per range
CREATE TABLE IF NOT EXISTS nfplantation (
    range_name text,
    fin__year text,
    no__of_pla text
);

-- written by AssetActivity.AddInformation (DbContract.PLANTATION_TABLE, DbContract.NURSERY_TABLE)
CREATE TABLE IF NOT EXISTS plantation (
    name text,
    year text,
    scheme text,
    spacing text,
    species text
);

CREATE TABLE IF NOT EXISTS nursery (
    name text,
    stock text,
    year text,
    area text,
    vss_name text,
    vss_mobile text,
    source_of_water text,
    cost_of_works text,
    other_facilities text,
    remarks text,
    nursery_type text,
    ownership text
);
